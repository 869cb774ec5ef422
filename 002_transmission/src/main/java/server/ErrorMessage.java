/*
 * Byte codes for chat room errors, numbered from 1.
 */
package server;

public interface ErrorMessage {
	byte CHATROOM_ALREADY_EXIST 	= 1;
	byte CHATROOM_ALREADY_FIRED 	= 2;
}
