/*
 * Fetches pending chat messages from a binary endpoint and stores them in the local message store.
 * The constructor packs six fields into a little-endian POST body, and send() posts it, checks a
 * leading return code, then decodes a fixed header followed by a run of variable-length message
 * records. Each record is checked against Constant.theblacklist, handed to MessageDBControl, and
 * counted toward the new-message and distinct-sender totals, with senders tracked in newUsers.
 * lastMsgID starts at the caller's msgID, only ever rises to the highest ID seen (skipped messages
 * included), and is reported as maxMessageID.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.base.Constant;
import com.jalvirio.bean.MessageBean;
import com.jalvirio.bean.MessageData;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.MessageRequest;
import com.jalvirio.service.message.MessageDBControl;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GetMessageResquest extends MessageRequest<MessageData> {
	
	private static final String REQUEST_URL = "http://203.0.113.7:17111/GetMsg";
	private MessageDBControl messageDBControl;
	/**
	 * Highest message ID seen so far. It is seeded from the constructor and never lowered, so a
	 * reply holding only older IDs leaves it at the seed.
	 */
	private long lastMsgID = 0;
	/**
	 * Distinct senders whose messages were counted as new during this request. isUserExist fills
	 * it, and the end of send() reads it.
	 */
	private ArrayList<Integer> newUsers = new ArrayList<>(0);

	public GetMessageResquest(
			short cmd, long clientVersion, int userID,  
			long hardwareid, int clientType, long msgID) {
		super("POST");
		lastMsgID = msgID;
		try {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		BufferedOutputStream bufOut = new BufferedOutputStream(
				byteArrayOutputStream);
		DataOutputStream dataOut = new DataOutputStream(bufOut);
		// Each value is byte-reversed before DataOutputStream writes it big-endian, so every field
		// goes out little-endian. The body is 2+8+4+8+4+8 = 34 bytes in this order.
		dataOut.writeShort(Short.reverseBytes(cmd));
		dataOut.writeLong(Long.reverseBytes(clientVersion));
		dataOut.writeInt(Integer.reverseBytes(userID));
		dataOut.writeLong(Long.reverseBytes(hardwareid));
		dataOut.writeInt(Integer.reverseBytes(clientType));
		dataOut.writeLong(Long.reverseBytes(msgID));
		// The flushes run from the outer stream inward so the buffered bytes reach the byte array
		// before toByteArray() copies it.
		dataOut.flush();
		bufOut.flush();
		byteArrayOutputStream.flush();
		byte[] postData = byteArrayOutputStream.toByteArray();
		setStreamEntity("Content", postData);
		
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public MessageData send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		
		InputStream is = send(REQUEST_URL);
		
		if (mCancelled) {
			throw new CancellationException();
		}
		
		if(is!=null)
		{
			  messageDBControl = MessageDBControl.get();
			  
			  MessageData data = null;
			  byte[] b = readStream(is);
			  ByteArrayInputStream bais = new ByteArrayInputStream(b);
			  DataInputStream dis = new DataInputStream(bais);
			  
			  // The reply uses the same little-endian fields, read back through reverseBytes. Any
			  // code other than 1 becomes a HiypPlatformException carrying that code.
			  Short retuenCode = Short.reverseBytes(dis.readShort());
			  if(retuenCode !=1)
			  {
				  throw new HiypPlatformException(retuenCode, this.getErrorMessage(retuenCode), "send returnCode != 1");
			  }
			  else
			  {
				   data = new MessageData();
				  // After the code comes a 2-byte interval, a 4-byte totalCount and a 2-byte
				  // msgcount, then msgcount records.
				  data.interval = Short.reverseBytes(dis.readShort());
				  data.totalCount = Integer.reverseBytes(dis.readInt());
				  data.msgcount = Short.reverseBytes(dis.readShort());
				  
				  for (int i = 0; i < data.msgcount; i++) {
					  MessageBean message = new MessageBean();
					  message.userID = Constant.userID;
					  message.msgID = Long.reverseBytes(dis.readLong());
					  message.fromUserID = Integer.reverseBytes(dis.readInt());
					  message.dateTime = Long.reverseBytes(dis.readLong());
					  message.msgLenght = Integer.reverseBytes(dis.readInt());
					  // Each record has 8+4+8+4 bytes of fixed fields, then msgLenght bytes of
					  // UTF-8 text. A negative length, or one larger than the bytes left, stops
					  // parsing with an IOException before the array is allocated.
					  if (message.msgLenght < 0 || message.msgLenght > dis.available()) {
						  throw new IOException("Invalid message length: " + message.msgLenght);
					  }
					  byte[] text = new byte[message.msgLenght];
					  dis.read(text);
					  message.content = new String(text,"UTF-8");
					  message.setIsSend(0);
					  
					  // Messages from blacklisted senders are skipped without being stored, but
					  // their IDs still advance lastMsgID.
					  if(Constant.theblacklist !=null && Constant.theblacklist.contains((message.fromUserID)))
					  {
						  if(message.msgID > lastMsgID)
							  lastMsgID = message.msgID;
						  continue;
					  }

					  boolean isNew = messageDBControl.addReceiveMessage(message);
					  // A message is counted as new only when addReceiveMessage returned false and
					  // the sender differs from Constant.fromUserID. In that case the chat table
					  // is updated and newMsgcount rises.
					  if(!isNew && message.fromUserID!=Constant.fromUserID)
					  {
						  //生成新消息
						  message.isNew = true;
						  messageDBControl.updateChatTable(message,false,false);
						  data.newMsgcount++;
						  // isUserExist also records the sender, so userCount rises once per
						  // distinct sender. For example, new messages from senders 7, 7 and 9
						  // give newMsgcount 3 and userCount 2.
						  if(!isUserExist(message.fromUserID))
						  {
							  data.userCount++;
						  }
					  }
					  if(message.msgID > lastMsgID)
						  lastMsgID = message.msgID;
				}
				  
				  data.maxMessageID = lastMsgID;
				  // fromUserID names the sender only when exactly one distinct sender produced new
				  // messages, and is 0 otherwise.
				  if(newUsers.size()==1)
				  {
					  data.fromUserID = newUsers.get(0);
				  }
				  else
				  {
					  data.fromUserID = 0;
				  }
			  }
				  return data;
		}
		
		// Reached only when send(REQUEST_URL) gave no stream.
		return null;
	}

	/**
	 * Linear search of newUsers. It returns true if userID is already present; otherwise it
	 * appends the ID and returns false, so the first call for each ID returns false.
	 */
	private boolean isUserExist(int userID) {
		boolean flag = false;
		for (Integer exist : newUsers) {
			if(exist ==userID)
			{
				flag = true;
				break;
			}
		}
		if(!flag)
		{
			newUsers.add(userID);
		}
		return flag;
	}

}
