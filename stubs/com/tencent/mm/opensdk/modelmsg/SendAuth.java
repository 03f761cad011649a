// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the sign-in request's answer.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
	public static class Resp extends BaseResp {
		public String code;
		public String state;
	}
}
