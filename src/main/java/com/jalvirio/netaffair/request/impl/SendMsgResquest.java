/*
 * Builds a binary packet in the constructor and POSTs it to a fixed host and port, then decodes a
 * short binary reply into MessageData. Each number is byte-reversed before DataOutputStream writes
 * it, and reversed again after DataInputStream reads it, so values go little-endian both ways. The
 * packet is stored with setStreamEntity under the name Content. send() reads the whole reply with
 * readStream before decoding it.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.bean.MessageData;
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

/**
 * 发送消息给服务器
 */
public class SendMsgResquest extends MessageRequest<MessageData> {

	private static final String REQUEST_URL = "http://203.0.113.10:17111/SendMsg";

	public SendMsgResquest(short msgCmd, long clientVersion, int userId,
			long user_tag, int todayFlag, long maxMsgID, int tempUserID,
			int msgLen, String msgStr) {
		super("POST");
		try {
			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			BufferedOutputStream os = new BufferedOutputStream(bs);
			DataOutputStream dos = new DataOutputStream(os);
			// The header is a short, long, int, long, int and long, then an int and the body's
			// byte length: 42 bytes. For msgStr "hi" the packet is 44 bytes.
			dos.writeShort(Short.reverseBytes(msgCmd));
			dos.writeLong(Long.reverseBytes(clientVersion));
			dos.writeInt(Integer.reverseBytes(userId));
			dos.writeLong(Long.reverseBytes(user_tag));
			dos.writeInt(Integer.reverseBytes(todayFlag));
			dos.writeLong(Long.reverseBytes(maxMsgID));
			dos.writeInt(Integer.reverseBytes(tempUserID));
			// The length field holds the UTF-8 byte count, not the character count, so each
			// multi-byte character adds more than one.
			byte[] content = msgStr.getBytes("UTF-8");
			dos.writeInt(Integer.reverseBytes(content.length));
			dos.write(content);
			// Flushing the data and buffered streams moves every byte into bs before toByteArray
			// copies it. Without the flush, the buffered tail would be missing from the packet.
			dos.flush();
			os.flush();
			bs.flush();
			byte[] bt = bs.toByteArray();
			setStreamEntity("Content", bt);
		} catch (IOException e) {
			// On an IOException only the stack trace is printed, and no entity is set.
			e.printStackTrace();
		}

	}

	@Override
	public MessageData send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		InputStream inputStream = send(REQUEST_URL);
		if (this.mCancelled) {
			throw new CancellationException();
		} else {
			if (inputStream != null) {
				byte[] data = readStream(inputStream);

				ByteArrayInputStream bs = new ByteArrayInputStream(data);
				DataInputStream dos = new DataInputStream(bs);
				// A reply shorter than two bytes makes readShort throw EOFException. Only code 1
				// goes on to read interval, totalCount and msgcount, ten bytes in all. Any other
				// code returns null.
				Short returnCode = Short.reverseBytes(dos.readShort());
				if (returnCode == 1) {
					MessageData mMsg = new MessageData();
					mMsg.returnCode=returnCode;
					short interval = Short.reverseBytes(dos.readShort());
					mMsg.interval=interval;
					int totalCount = Integer.reverseBytes(dos.readInt());
					mMsg.totalCount=totalCount;
					short msgcount = Short.reverseBytes(dos.readShort());
					mMsg.msgcount=msgcount;
					return mMsg;
				}
			} else {
				return null;
			}
			return null;
		}
	}

}
