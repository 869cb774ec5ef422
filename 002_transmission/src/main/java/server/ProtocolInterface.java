/*
 * Protocol constants shared by server and units: version bytes, room numbers and limits, and
 * message type codes.
 */
package server;

public interface ProtocolInterface {
	/**
	 * Unit.receive hands a first byte equal to MAJOR_VER to a sender thread, requeues on no byte,
	 * and stops on any other.
	 */
	byte MAJOR_VER							= 1;
	byte MINOR_VER 							= 0;
	/**
	 * Server registers the waiting room under this number, titled STANDBY_ROOM_TITLE, holding
	 * MAX_STANDBY_ROOM_USER users.
	 */
	byte STANDBY_ROOM 						= 99;
	int MAX_STANDBY_ROOM_USER				= 1000;
	int MAX_ROOM_USER						= 9;
	String STANDBY_ROOM_TITLE 				= "대기실";
	byte SECURITY_ROOM 						= 0;
	byte OPEN_ROOM 							= 1;
	
	byte SYSTEM_MESSAGE						= 1;
	byte LOGIN								= 5;
	byte MAKE_CHATROOM						= 6;
	byte DESTROY_CHATROOM					= 7;
	byte GET_CHATROOM_LIST					= 8;
	byte GET_USER_LIST						= 9;
	byte GET_CHATROOM_USER_LIST				= 10;
	byte EXIT_ROOM_USER						= 11;
	byte SEND_MESSAGE						= 12;
	byte CHAT_LOGIN							= 13;
	byte CHAT_LOGOUT						= 14;
	byte CHATUSER_LOGOUT					= 15;
	byte GET_STANDBY_USER_LIST				= 16;
	
	byte INVITE 							= 17;
	byte INVITE_MESSAGE 					= 18;
	byte ALARM_CHATUSER_LOGIN				= 19;
	byte REJECT_INVITE_MESSAGE              = 20;
}
