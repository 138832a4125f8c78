/*
 * Fetches a page of skills filtered by type, category, subcategory, sex, order, position, VIP flag
 * and distance. It returns the SkillInfoListAnalysis that parsed the reply. All ten parameters are
 * set in the constructor. send() only sends, checks cancellation and parses, and a missing stream
 * gives null.
 */
package com.jalvirio.netaffair.request.impl;

import com.jalvirio.analysis.SkillInfoListAnalysis;
import com.jalvirio.analysis.utils.Analysis;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.ReslutRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GetSkillInfoListRequest extends
		ReslutRequest<SkillInfoListAnalysis> {

	private static final String REQUEST_URL = "http://api.example/getnewskillslist.php";
	private static final String ACTION_NAME = "getnewskillslist.php";
	public boolean isSkillsInfo = false;

	public GetSkillInfoListRequest(int isFreeskill, int category,
			int subcategory, int sex, int orderType, double x, double y,
			int vip, int distance, int index) {
		super("GET");
		setRequestParams("type", String.valueOf(isFreeskill)); // 是否为免费咨询
		setRequestParams("category", String.valueOf(category)); // 大类ID
		setRequestParams("subcategory", String.valueOf(subcategory));// 小类ID
		setRequestParams("s", String.valueOf(sex)); // 性别限制
		setRequestParams("o", String.valueOf(orderType)); // 排序方式
		// x and y are primitive doubles, so String.valueOf gives text such as "116.4". Very small
		// values come out in scientific form, such as "1.0E-4".
		setRequestParams("x", String.valueOf(x)); // 用户当前经度
		setRequestParams("y", String.valueOf(y)); // 用户当前纬度
		setRequestParams("vip", String.valueOf(vip)); // 是否为vip用户
		setRequestParams("distance", String.valueOf(distance)); // 当前请求的距离限制
		setRequestParams("index", String.valueOf(index)); // 当前页的索引号
	}

	@Override
	public SkillInfoListAnalysis send() throws HiypPlatformException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException, JSONException {

		// mixpassKey() is not called before this send.
		InputStream is = send(REQUEST_URL);

		if (mCancelled) {
			throw new CancellationException();
		}

		SkillInfoListAnalysis skillInfoListAnalysis = null;

		if (is != null) {

			skillInfoListAnalysis = new SkillInfoListAnalysis();
			// The parser itself is returned, so callers read the skill list from its fields.
			Analysis.parseFromString(skillInfoListAnalysis, is);
		}

		return skillInfoListAnalysis;
	}
}
