/*
 * Server implements this empty type and passes itself to each Unit.
 */
package server;

public interface ServerInterface {
}
