/*
 * Updates an existing skill listing by POST and turns the server's reply into an AddSkillBean. The
 * constructor calls mixpassKey() first and then stores every argument as a request parameter
 * through the inherited setRequestParams. send() posts those parameters to REQUEST_URL and throws
 * CancellationException if mCancelled was set in the meantime. Otherwise it hands the stream to
 * AddSkillAnalysis and returns the bean that parser fills. Every value goes out as a string, so
 * numeric codes such as pricetype or talk must be formatted by the caller.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.AddSkillAnalysis;
import com.jalvirio.analysis.bean.AddSkillBean;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class DoUpdateSkillsRequset extends ReslutRequest<AddSkillBean> {
	/**
	 * ACTION_NAME is appended to the fixed base so that REQUEST_URL names this endpoint; both are
	 * constants built when the class loads.
	 */
	private static final String ACTION_NAME = "updateskill.php";
	private static final String REQUEST_URL = "http://app.service.example/"
			+ ACTION_NAME;

	/**
	 * 
	 * @param type
	 *            是否卖场发布-1,是招聘2
	 * @param skillname
	 *            标题:只支持汉字数字字母
	 * @param details
	 *            详情:
	 * @param categoryid
	 *            所属的分类:
	 * @param addresstype
	 *            就近范围:
	 * @param price
	 *            定价:在"pricetype"为总价的时候只支持 整数；
	 * @param pricetype
	 *            定价的类型：1则小时价格，0则总价
	 * @param refundrate
	 *            上限:
	 * @param swap
	 *            认证的条件:
	 * @param share
	 *            日常情况:
	 * @param sellshow
	 *            其他说明:
	 * @param sellrequire
	 *            其他条件:
	 * @param astrict
	 *            服务限制（男/女）：1男0女-2（不限）
	 * @param shield
	 *            屏蔽对象（性别）：1男0女
	 * @param talk
	 *            回复主动权:－100拒绝陌生留言－200一律留言－300单次收费－600不留言
	 * @param discount
	 *            是否打折:－没打折0打折
	 * @param additionalServices
	 *            额外服务:"na"-无；多选用英文逗号分隔
	 */
	public DoUpdateSkillsRequset(String skillid, String type,
			String skillname, String details, String notice,
			String categoryid, String addresstype, String price,
			String pricetype, String refundrate, String swap, String share,
			String sellshow, String sellrequire, String astrict, String shield,
			String talk, String discount, String additionalServices) {
		super("POST");
		mixpassKey();
		setRequestParams("skillid", skillid);
		setRequestParams("type", type);
		setRequestParams("skillname", skillname);
		setRequestParams("details", details);
		setRequestParams("notice", notice);
		setRequestParams("categoryid", categoryid);
		setRequestParams("addresstype", addresstype);
		setRequestParams("price", price);
		setRequestParams("pricetype", pricetype);
		setRequestParams("refundrate", refundrate);
		setRequestParams("swap", swap);
		setRequestParams("share", share);
		setRequestParams("sellshow", sellshow);
		setRequestParams("sellrequire", sellrequire);
		setRequestParams("astrict", astrict);
		setRequestParams("shield", shield);
		setRequestParams("talk", talk);
		setRequestParams("discount", discount);
		// The additionalServices argument is sent under the key "addextra", not under its Java
		// name, so this key must match what the server reads.
		setRequestParams("addextra", additionalServices);
	}

	@Override
	public AddSkillBean send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {
		// The inherited send(String) does the network call with the parameters gathered in the
		// constructor; this overload only interprets what comes back.
		InputStream in = send(REQUEST_URL);
		// 验证是否取消
		if (mCancelled) {
			// The flag is read only after the call returns, so a cancelled request has still
			// reached the server; the caller gets an exception instead of a result.
			throw new CancellationException();
		}
		AddSkillBean result = null;

		// A null stream leaves result null rather than throwing, so callers must handle a null
		// bean.
		if (in != null) {
			AddSkillAnalysis tmp = new AddSkillAnalysis();
			Analysis.parseFromString(tmp, in);
			result = tmp.mAddSkillBean;
		}
		return result;
	}
}
