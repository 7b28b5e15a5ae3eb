/*
 * Routes the game's login, share, pay and mini-program requests to the WeChat OpenSDK. Each bridge
 * method builds a BaseReq, parsing payment and mini-program JSON with Gson and share media through
 * ShareMediaUtils, and hands it with a result listener to requestWeChatApi. That launches the
 * holder Activity; when it starts, an IWXAPI is created and registered with the configured app id,
 * installation is checked and the request is sent. The outcome later arrives in onActivityResult,
 * where handleIntent passes it to the listener. The mWXApi field is the only state shared between
 * those two callbacks and is cleared after each result.
 */
package com.xl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.callback.OnHolderActivityResult;
import com.belrozo.game.core.model.SDKInfo;
import com.belrozo.game.core.utils.EnvironmentChecker;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.central.EngineWorker;
import com.belrozo.game.engine.constant.BridgeMethod;
import com.belrozo.game.engine.enums.GamePlugin;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.plugin.wechat.api.WeChatApi;
import com.belrozo.game.plugin.wechat.callback.BaseListener;
import com.belrozo.game.plugin.wechat.callback.LoginListener;
import com.belrozo.game.plugin.wechat.callback.MiniProgramListener;
import com.belrozo.game.plugin.wechat.callback.PayListener;
import com.belrozo.game.plugin.wechat.callback.ShareListener;
import com.belrozo.game.plugin.wechat.enums.ShareType;
import com.belrozo.game.plugin.wechat.model.MiniProgramParams;
import com.belrozo.game.plugin.wechat.model.WeChatPayParams;
import com.belrozo.game.plugin.wechat.utils.ShareMediaUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Objects;

public class WeChatPlugin extends EngineWorker implements WeChatApi {

	/**
	 * Set in onActivityStarted and consumed then cleared in onActivityResult; a new request
	 * started before the previous result arrives replaces it.
	 */
	private IWXAPI mWXApi;

	@Override
	public void initEngine(Application application) {
		String pluginName = getClass().getSimpleName();
		// The WeChat entry of the SDK config map, looked up by plugin name; checkPluginAppId
		// decides whether this plugin loads at all.
		SDKInfo wechatConfig = GameCore.GLOBAL.getSDKConfigs().get(GamePlugin.GAME_PLUGIN_WECHAT.name);
		if (!EnvironmentChecker.checkPluginAppId(wechatConfig, pluginName)) {
			// When the check fails, base EngineWorker setup is skipped and no success log is
			// written.
			return;
		}
		super.initEngine(application);
		GameCore.LOGGER.debug(String.format("加载插件中... 加载 [%s] 插件成功", GamePlugin.GAME_PLUGIN_WECHAT.name));
	}

	@BridgeMethod
	@Override
	public void loginWeChat(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		SendAuth.Req req = new SendAuth.Req();
		// Asks WeChat for the user-info authorization scope; the LoginListener receives the
		// outcome.
		req.scope = "snsapi_userinfo";
		requestWeChatApi(req, with, nativeCallbacks, new LoginListener(jsonObjectString, with, nativeCallbacks));
	}

	@BridgeMethod
	@Override
	public void shareWeChatFriend(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		WXMediaMessage shareMedia = ShareMediaUtils.getShareMedia(jsonObjectString, with, nativeCallbacks);
		// A null media means the helper could not build the share content; nothing is sent to
		// WeChat from here.
		if (shareMedia == null) {
			return;
		}
		// Friend shares go to the chat session scene through getShareRequest.
		requestWeChatApi(getShareRequest(shareMedia, ShareType.WX_FRIEND), with, nativeCallbacks, new ShareListener(jsonObjectString, with, nativeCallbacks));
	}

	@BridgeMethod
	@Override
	public void shareWeChatComment(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		WXMediaMessage shareMedia = ShareMediaUtils.getShareMedia(jsonObjectString, with, nativeCallbacks);
		if (shareMedia == null) {
			return;
		}
		// Comment shares map to the timeline scene.
		requestWeChatApi(getShareRequest(shareMedia, ShareType.WX_COMMENT), with, nativeCallbacks, new ShareListener(jsonObjectString, with, nativeCallbacks));
	}

	@BridgeMethod
	@Override
	public void shareWeChatFavorite(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		WXMediaMessage shareMedia = ShareMediaUtils.getShareMedia(jsonObjectString, with, nativeCallbacks);
		if (shareMedia == null) {
			return;
		}
		// Favorite shares map to the favorite scene.
		requestWeChatApi(getShareRequest(shareMedia, ShareType.WX_FAVORITE), with, nativeCallbacks, new ShareListener(jsonObjectString, with, nativeCallbacks));
	}

	@BridgeMethod
	@Override
	public void payWeChat(String jsObjectData, String with, NativeCallbacks nativeCallbacks) {
		WeChatPayParams weChatPayParams = null;
		try {
			weChatPayParams = new Gson().fromJson(jsObjectData, WeChatPayParams.class);
		} catch (JsonSyntaxException ignore) {
		}
		// Gson returns null for null or empty input, and malformed JSON leaves null too.
		if (weChatPayParams == null) {
			GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, with, BridgeCallResult.buildParseDataFail());
			return;
		}
		PayReq req = new PayReq();
		// The app id comes from the plugin config, not the game JSON; the remaining fields are
		// copied from the parsed parameters unchanged.
		req.appId = GameCore.GLOBAL.getSDKConfigs().get(GamePlugin.GAME_PLUGIN_WECHAT.name).appId;
		req.partnerId = weChatPayParams.partnerId;
		req.prepayId = weChatPayParams.prepayId;
		req.packageValue = weChatPayParams.packageName;
		req.nonceStr = weChatPayParams.nonceStr;
		req.timeStamp = weChatPayParams.timestamp;
		req.sign = weChatPayParams.sign;
		// The listener keeps the raw JSON, the with token and the callbacks so it can answer the
		// game once WeChat returns.
		requestWeChatApi(req, with, nativeCallbacks, new PayListener(jsObjectData, with, nativeCallbacks));
	}

	@BridgeMethod
	@Override
	public void openWeChatMiniProgram(String jsObjectData, String with, NativeCallbacks nativeCallbacks) {
		MiniProgramParams miniProgramParams = null;
		try {
			miniProgramParams = new Gson().fromJson(jsObjectData, MiniProgramParams.class);
		} catch (JsonSyntaxException ignore) {
		}
		// Same rule as payment: null or empty input, or malformed JSON, ends with a parse-failure
		// reply and no request.
		if (miniProgramParams == null) {
			GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, with, BridgeCallResult.buildParseDataFail());
			return;
		}
		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		// The game's programId is sent as the request's userName field.
		req.userName = miniProgramParams.programId;
		req.path = miniProgramParams.path;
		req.miniprogramType = miniProgramParams.miniProgramType;
		requestWeChatApi(req, with, nativeCallbacks, new MiniProgramListener(jsObjectData, with, nativeCallbacks));
	}

	@BridgeMethod
	@Override
	public void shareWeChatMiniProgram(String jsonObjectString, String with, NativeCallbacks nativeCallbacks) {
		// Uses getShareMiniProgram rather than getShareMedia; the request goes to the chat session
		// scene.
		WXMediaMessage shareMedia = ShareMediaUtils.getShareMiniProgram(jsonObjectString, with, nativeCallbacks);
		if (shareMedia == null) {
			return;
		}
		requestWeChatApi(getShareRequest(shareMedia, ShareType.WX_MINI_PROGRAM), with, nativeCallbacks, new ShareListener(jsonObjectString, with, nativeCallbacks));
	}

	/**
	 * 构建微信分享请求
	 *
	 * @param media     分享媒体
	 * @param shareType 分享类型，见 {@link ShareType}
	 */
	private SendMessageToWX.Req getShareRequest(WXMediaMessage media, ShareType shareType) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction id is the current time in milliseconds as text, so a clock of 1234 ms
		// gives "1234"; two requests in the same millisecond share an id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = media;
		// Friend and mini-program shares both use the session scene; a ShareType value not listed
		// leaves scene at the request's default.
		switch (shareType) {
			case WX_FRIEND:
			case WX_MINI_PROGRAM:
				req.scene = SendMessageToWX.Req.WXSceneSession;
				break;
			case WX_COMMENT:
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				break;
			case WX_FAVORITE:
				req.scene = SendMessageToWX.Req.WXSceneFavorite;
				break;
		}
		return req;
	}

	private void requestWeChatApi(BaseReq req, String with, NativeCallbacks nativeCallbacks, BaseListener
			baseListener) {
		// Both callbacks below run against the holder Activity launched over the current one,
		// which is how the WeChat result is routed back.
		GameCore.GLOBAL.obtainHolderActivity().launch(GameCore.GLOBAL.obtainActivity(), new OnHolderActivityResult() {

			@Override
			public void onActivityStarted(Activity activity) {
				// 初始化微信API
				SDKInfo sdkInfo = GameCore.GLOBAL.getSDKConfigs().get(GamePlugin.GAME_PLUGIN_WECHAT.name);
				// A missing WeChat config throws a NullPointerException here, inside the start
				// callback.
				Objects.requireNonNull(sdkInfo);
				String weChatAppId = sdkInfo.appId;
				// A fresh API object is created for every request, with the holder Activity as
				// context; the true argument enables signature checking.
				mWXApi = WXAPIFactory.createWXAPI(activity, weChatAppId, true);
				mWXApi.registerApp(weChatAppId);

				// 判断是否安装了微信APP
				if (!mWXApi.isWXAppInstalled()) {
					// The holder is shut down before the not-installed failure is reported, so it
					// does not stay on screen; the request is never sent.
					GameCore.GLOBAL.obtainHolderActivity().shutdown();
					GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, with, BridgeCallResult.buildNotInstalledFail());
					return;
				}
				// The response is not returned here; it arrives later through onActivityResult.
				mWXApi.sendReq(req);
			}

			@Override
			public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
				// Null means no API was created for this result, for example when the previous
				// result already cleared it; the holder is closed and a failure is sent.
				if (mWXApi == null) {
					GameCore.GLOBAL.obtainHolderActivity().shutdown();
					GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, with, BridgeCallResult.buildFail("IWXAPI NULL"));
					return;
				}
				// handleIntent parses the returned Intent and dispatches to the listener, which
				// holds the game's with token and callbacks.
				mWXApi.handleIntent(data, baseListener);
				// Cleared so that a later result without a fresh start reaches the null branch
				// instead of reusing this API.
				mWXApi = null;
			}

		});
	}

}
