/*
 * Starts a chat game by GET and reduces the parsed reply to a Boolean. The request sends the other
 * member's id, a grade, a play way and a question count. The constructor calls mixpassKey() before
 * setting these four parameters. send() performs the call, checks cancellation and parses with
 * CreateGameAnalysis.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.CreateGameAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class CreateChatGame extends ReslutRequest<Boolean> {

	private static final String ACTION_NAME = "creategame.php";
	private static final String REQUEST_URL = "http://app.sample-host.example/" + ACTION_NAME;
	
	public CreateChatGame(String requesteds_memberId, String selectedRank ,
			              String selectedmethod,String selectedquestion_number) {
		super("GET");
		mixpassKey();
		setRequestParams("receiveid", requesteds_memberId);
		setRequestParams("grade", selectedRank);
		setRequestParams("play_way", selectedmethod);
		// selectedquestion_number goes out under the key quertion_num, exactly as spelled here.
		setRequestParams("quertion_num", selectedquestion_number);
	}
	
	@Override
	public Boolean send() throws HiypPlatformException,
	                                    ClientProtocolException, IOException,
	                                    CancellationException, IllegalArgumentException,
	                                    JSONException {
	    InputStream is = send(REQUEST_URL);

	    if (mCancelled) {
	    	throw new CancellationException();
	    }

	    // Defaults to false, so a missing stream reads the same as an unsuccessful status, and
	    // callers cannot tell the two apart.
	    Boolean result = false;
	    if (is != null) {
	    	CreateGameAnalysis analysis = new CreateGameAnalysis();
	    	Analysis.parseFromString(analysis, is);
		    // Only a statuscode of exactly "1" yields true; "0", "01" or any other string yields
		    // false.
		    result = analysis.bean.statuscode.equals("1") ? true : false;
	    }

	    return result;
	}

}
