package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.melvenia.control.bean.SSOToken;
import com.melvenia.control.http.HttpRequester;

import java.util.List;

import localserver.SignOnServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The sign-on flow of PbsBiz against the local sign-on server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PbsBizTest {
	static final String SERVICE = "http://service.example/cy", NUMBER = "13800000001";

	private final Context context = RuntimeEnvironment.getApplication();
	private SignOnServer server;

	/** The hosts initialise the SDK before they open the sign-on page. */
	@Before
	public void init() {
		new CaiYinPhoneBiz(context).init(1);
	}

	@After
	public void stop() {
		server.stop();
	}

	private List<String> open(String url) throws Exception {
		return new HttpRequester(context).get(url, null);
	}

	/** The token PbsBiz gets opens the sign-on page for the number. */
	@Test
	public void tokenOpensTheSignOnPage() throws Exception {
		server = SignOnServer.start(PbsBiz.SSO_ACCOUNT, PbsBiz.SSO_PASSWORD);
		SSOToken token = new PbsBiz(context).getSSOToken(500);
		assertTrue(token.isSuccess());
		List<String> page = open(PbsBiz.getSSOLoginUrl(NUMBER, SERVICE, token.token));
		assertEquals("200", page.get(0));
		assertTrue(page.get(1).contains("登录成功</h1><p>" + NUMBER));
	}

	/** An authString made with another password gets no token; a token never issued opens nothing. */
	@Test
	public void refusals() throws Exception {
		server = SignOnServer.start(PbsBiz.SSO_ACCOUNT, "another password");
		SSOToken token = new PbsBiz(context).getSSOToken(500);
		assertFalse(token.isSuccess());
		assertEquals("10000001", token.resultCode);
		assertEquals("403", open(PbsBiz.getSSOLoginUrl(NUMBER, SERVICE, "0123456789abcdef")).get(0));
	}
}
