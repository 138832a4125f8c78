/*
 * Asks the binary message endpoint for a message count and a polling interval. The constructor
 * builds the same 34-byte little-endian body used by the message fetch: cmd, clientVersion,
 * userID, hardwareid, clientType and msgID. send() posts that body and decodes the reply. Only a
 * return code of 1 yields a MessageCount; any other code, like a missing stream, yields null
 * rather than an exception.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.bean.MessageCount;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.MessageRequest;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GetMsgCountResquest extends MessageRequest<MessageCount> {

	private static final String REQUEST_URL = "http://203.0.113.7:17111/GetMsgCount";

	public GetMsgCountResquest(short cmd, long clientVersion, int userID,
			long hardwareid, int clientType, long msgID) {
		super("POST");
		try {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		BufferedOutputStream bufOut = new BufferedOutputStream(
				byteArrayOutputStream);
		DataOutputStream dataOut = new DataOutputStream(bufOut);
		// Reversing bytes before each big-endian write puts every field on the wire little-endian.
		dataOut.writeShort(Short.reverseBytes(cmd));
		dataOut.writeLong(Long.reverseBytes(clientVersion));
		dataOut.writeInt(Integer.reverseBytes(userID));
		dataOut.writeLong(Long.reverseBytes(hardwareid));
		dataOut.writeInt(Integer.reverseBytes(clientType));
		dataOut.writeLong(Long.reverseBytes(msgID));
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
	public MessageCount send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream is = send(REQUEST_URL);

		// Cancellation is checked after send returns, so a cancelled request throws even if a
		// reply arrived.
		if (mCancelled) {
			throw new CancellationException();
		}
		if(is!=null)
		{
			byte[] b = readStream(is);
			ByteArrayInputStream bais = new ByteArrayInputStream(b);
			DataInputStream dis = new DataInputStream(bais);
			// The first two bytes are the return code, read little-endian.
			Short returnCode = Short.reverseBytes(dis.readShort());
			if(returnCode==1)
			{
				MessageCount messageCount= new MessageCount();
				messageCount.returnCode = 1;
			    // On success, the next 2 bytes are the interval and the next 4 the total count.
			    // Nothing after them is read.
			    Short interval = Short.reverseBytes(dis.readShort());
			    messageCount.interval = interval;
			    Integer toalCount = Integer.reverseBytes(dis.readInt());
			    messageCount.totalCount =toalCount;
			    return messageCount;
			}
		}
		
		
		return null;
	}

}
