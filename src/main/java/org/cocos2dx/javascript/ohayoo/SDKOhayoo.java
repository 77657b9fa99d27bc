/*
 * Connects the LG/Ohayoo game SDK's account, mail, redemption-code and AppLog analytics services
 * to the Cocos JavaScript layer. Every result goes back to the game as a JS snippet passed to
 * Cocos2dxJavascriptJavaBridge.evalString inside runOnGLThread. init registers a global login
 * callback and an SDK-init callback, and pushes channel and debug flags into JS right away. When
 * the SDK reports init success, ads and real-name verification are set up and loginAccout runs.
 * loginAccout pauses the game, and the login callback resumes it. The one shared piece of state is
 * mUser: a successful login sets it, gameRestart clears it, and the redemption event reads it.
 */
package org.cocos2dx.javascript.ohayoo;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.LGAccountManager;
import com.ss.union.game.sdk.account.callback.LGGlobalLoginCallback;
import com.ss.union.game.sdk.common.result.LGSDKResult;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.mail.callback.LGMailAckCallBack;
import com.ss.union.game.sdk.mail.callback.LGMailFetchCallBack;
import com.ss.union.game.sdk.redemptionCode.callback.LGRedemptionCodeConfirmCallback;
import com.ss.union.game.sdk.redemptionCode.callback.LGRedemptionCodeInquireCallback;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * 简介：登录和注册类
 */
public class SDKOhayoo {

    /**
     * Created on the first getInstance call and returned on every later call, so mUser is kept on
     * that single object.
     */
    private static SDKOhayoo mInstace;
    /**
     * Null until a login succeeds with a non-null user, and null again after gameRestart.
     */
    private User mUser = null;

    public static SDKOhayoo getInstance() {
        if (mInstace == null) {
            mInstace = new SDKOhayoo();
        }
        return mInstace;
    }

    public void getMail() {
        // Mail results reach JS only as a "MAIL" event whose mailsJson is a string. On failure
        // that string is "{}" and an "Alert" event with the error code follows.
        Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        LGAccountManager.getMailService().fetchMail(activity, new LGMailFetchCallBack() {

            @Override
            public void onFail(int code, String data) {
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // The backtick template literal makes mailsJson the string "{}". That
                        // matches the type of the quoted SDK payload on success, so the JS handler
                        // parses both cases the same way.
                        Cocos2dxJavascriptJavaBridge.evalString("Manager.Event.raiseEvent(\"MAIL\", { mailsJson: `{}`})");
                        Cocos2dxJavascriptJavaBridge.evalString("Manager.Event.raiseEvent(\"Alert\", { str: \"邮件加载失败,错误码:"+code+"\"})");
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                System.out.println("--------->"+data);
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // JSONObject.quote wraps the payload in double quotes and escapes quotes,
                        // backslashes and control characters. This lets arbitrary SDK text be
                        // embedded as a JS string literal without breaking the script.
                        Cocos2dxJavascriptJavaBridge.evalString("Manager.Event.raiseEvent(\"MAIL\", { mailsJson: "+JSONObject.quote(data)+"})");
                    }
                });
            }
        });
    }

    public void ackMail(int id) {
        Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        // The SDK call takes an id array, so a single mail id is wrapped in a one-element array.
        // The outcome reaches JS as MAIL_ACK with bool true or false.
        LGAccountManager.getMailService().ackMail(activity, new int[]{id}, new LGMailAckCallBack() {

            @Override
            public void onFail(int code, String data) {
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("Manager.Event.raiseEvent(\"MAIL_ACK\", { bool: false })");
                    }
                });
            }

            @Override
            public void onSuccess() {
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("Manager.Event.raiseEvent(\"MAIL_ACK\", { bool: true })");
                    }
                });
            }
        });
    }

    /**
     * Returns null before the first successful login and after gameRestart.
     */
    public User getUser() {
        return mUser;
    }

    public void init() {
        Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();

        // This one global callback handles every login outcome, including those started by
        // loginAccout. Both branches resume the game that loginAccout paused, so JS is never left
        // paused after a login attempt ends.
        LGAccountManager.getAccountService().setGlobalLoginCallback(new LGGlobalLoginCallback() {

            @Override
            public void onFail(LGSDKResult error, int loginType) {
                // 登录失败的结果回调
                Cocos2dxActivity activity =(Cocos2dxActivity)Cocos2dxActivity.getContext();
                // A failed login only resumes the game. No user state or JS globals change, so
                // whatever a previous login stored stays in place.
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.game.resume();");
                    }
                });
            }

            @Override
            public void onSuccess(final User user, int loginType) {

                System.out.println("-----------> Login onSuccess  ");
                // With a null user, nothing is stored or logged and no JS globals are set, but the
                // resume and loginType handling below still run.
                if (user != null) {
                    mUser = user;

                    Map<String, Object> params = new HashMap();
                    params.put("sdk_open_id", user.open_id);
                    SDKOhayoo.getInstance().logEvent("ohayoo_game_sign", params);

                    boolean visitor = LGAccountManager.getAccountService().isVisitor();

                    activity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // Booleans are sent as 1/0 numbers. The open id is quoted with
                            // JSONObject.quote so it lands as a JS string literal.
                            Cocos2dxJavascriptJavaBridge.evalString("GLOBAL.isVisitor = "+(visitor?1:0)+" ;");

                            //返回openid
                            Cocos2dxJavascriptJavaBridge.evalString("GLOBAL.openId = "+JSONObject.quote(user.open_id)+" ;");

                            Cocos2dxJavascriptJavaBridge.evalString("GLOBAL._isAdult = "+(user.is_adult?1:0)+"; GLOBAL._isRealNameValid = "+(user.is_identify_validated?1:0)+";");
                        }
                    });

                }

                // This resume is queued after the globals runnable above, so a non-null user's
                // fields are pushed before the resume call.
                Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.game.resume();");

                    }
                });

                // 3：切换账号，2：游客绑定账号
                switch (loginType){
                    // loginType 3 (account switch) and 2 (visitor bound to an account) each
                    // trigger their own JS handler. Any other login type only resumes the game.
                    case 3:
                        activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("Manager.Main.switchAccountSuccess()");
                            }
                        });
                        break;

                    case 2:
                        activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("Manager.Main.visitorBindAccountSuccess()");
                            }
                        });
                        break;
                }


            }
        });


        // init only registers this callback. Once the SDK reports success, ads start their first
        // load and real-name verification is set up before login begins, so login runs only after
        // both init calls return.
        LGSdkInitCallback sdkInitCallback = new LGSdkInitCallback() {

            @Override
            public void onInitSuccess() {
                //SDK初始化成功
                SDKOhayooAD.getInstance().init();
                //初始化实名认证
                SDKOhayooRealName.getInstance().init();

                // Login is started here rather than in init, so the login flow cannot begin before
                // the SDK has initialised.
                SDKOhayoo.getInstance().loginAccout();
            }
        };

        LGSDKCore.addSdkInitCallback(sdkInitCallback);

        // The five listed channels get examineMode 1 and every other channel gets 0; the two
        // scripts differ in nothing else. For example, APP_CHANNEL "meizu" yields examineMode = 1,
        // while the default "jrtt" yields 0. These scripts are queued immediately, without waiting
        // for SDK init.
        if(OhayooConfig.APP_CHANNEL.equals("ssjj")||OhayooConfig.APP_CHANNEL.equals("meizu")
                ||OhayooConfig.APP_CHANNEL.equals("erss")||OhayooConfig.APP_CHANNEL.equals("qqers")
                ||OhayooConfig.APP_CHANNEL.equals("cczs")){
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("Config.default = `default`;Property.contact = false; Property.official = 0; Property.oneSDK = 0; Property.overseas = 0; Property.examineMode = 1;Property.agreement = false;");
                }
            });
        }else{
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("Config.default = `default`;Property.contact = false; Property.official = 0; Property.oneSDK = 0; Property.overseas = 0; Property.examineMode = 0;Property.agreement = false;");
                }
            });
        }

        // Sent only when OhayooConfig.AD_DEBUG is true. When it is false nothing is sent, so the
        // JS side keeps whatever debug values it already had.
        if(OhayooConfig.AD_DEBUG){
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("Config.debug = true;  Config.debugAd = 1; Property.netLogin = 0;");
                }
            });
        }
    }

    public void loginAccout() {
        Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();

        // The game is paused before the login UI opens. It stays paused until the global login
        // callback registered in init resumes it on success or failure.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.game.pause();");
            }
        });

        LGAccountManager.getAccountService().loginNormal(activity);
    }

    ///////////////// 邀请有礼 ////////////////////////////////////////////////////////////////////

    public void setInvitation(String invitationId) {
        // The invitation id becomes AppLog's user unique id. loadAd in SDKOhayooAD later reads
        // that same id as the ad request's userID.
        AppLog.setUserUniqueID(invitationId);
    }

    public void invitationBinding(String invitationId) {
        // Attaches the invitation id to AppLog's header info under the key invitation_id.
        AppLog.setHeaderInfo("invitation_id", invitationId);
    }

    /////////////// 上报事件 ///////////////////////////////////////////////////////////////////

    public void logEvent(String name, Map<String, Object> params) {
        // eventtime is set in whole seconds by integer division; for example, 12345678 ms becomes
        // 12345. It is set on the header just before the event is sent.
        AppLog.setHeaderInfo("eventtime", System.currentTimeMillis() / 1000);
        AppLog.onEventV3(name, new JSONObject(params));

    }
    /////////////// 兑换 ////////////////////////////////////////////////////////////////////////

    public void exchangeCode(String code) {
        Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        // Redemption is two SDK calls: inquire validates the code, then confirm marks it used. A
        // failure at either step raises an empty Exchange event followed by a show_Alert carrying
        // the SDK's message.
        LGAccountManager.getRedemptionService().inquireRedeemCode(code, new LGRedemptionCodeInquireCallback() {

            @Override
            public void onFail(int errorCode, String data) {
                System.out.println("--------->查询兑换码失败:"+errorCode+",msg="+data);
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // The empty json string tells the JS Exchange handler that no reward
                        // applies. The alert text is quoted so any characters in the SDK message
                        // are safe inside the script.
                        Cocos2dxJavascriptJavaBridge.evalString("Manager.Event.raiseEvent(`Exchange`, { json:``});");
                        Cocos2dxJavascriptJavaBridge.evalString("Manager.Event.raiseEvent(\"show_Alert\", { str:"+JSONObject.quote(data)+"});");
                    }
                });

            }

            @Override
            public void onSuccess(String data) {
                // An inquire success only means the code is valid. The reward reaches JS only
                // after the confirm call below also succeeds.
                System.out.println("--------->查询兑换码成功:"+data);
                //这里兑换码使用完需要被标记成已使用
                LGAccountManager.getRedemptionService().confirmRedeemCode(code, new LGRedemptionCodeConfirmCallback() {
                    @Override
                    public void onFail(int i, String s) {
                        System.out.println("--------->使用兑换码失败:code="+i+",msg="+s);
                        activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // Same failure signal as the inquire step: an empty Exchange
                                // payload, then the SDK's message as an alert.
                                Cocos2dxJavascriptJavaBridge.evalString("Manager.Event.raiseEvent(`Exchange`, { json:``});");
                                Cocos2dxJavascriptJavaBridge.evalString("Manager.Event.raiseEvent(\"show_Alert\", { str:"+JSONObject.quote(s)+"});");
                            }
                        });
                    }

                    @Override
                    public void onSuccess(String s) {
                        System.out.println("--------->使用兑换码成功，cp在这里发放奖励");
                        // Logs the redemption with the code, and the player's open id while one is
                        // signed in (none after gameRestart until the next login).
                        Map<String, Object> params = new HashMap();
                        if (mUser != null) {
                            params.put("sdk_open_id", mUser.open_id);
                        }
                        params.put("exchange_id", code);
                        SDKOhayoo.getInstance().logEvent("ohayoo_game_exchange", params);
                        activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // The confirm response is passed to JS as a quoted string. The JS
                                // side treats a non-empty json as a successful exchange.
                                Cocos2dxJavascriptJavaBridge.evalString("Manager.Event.raiseEvent(`Exchange`, { json:"+JSONObject.quote(s)+"});");
                            }
                        });
                    }
                });
            }
        });
    }

    /////////////// 退出 ///////////////////////////////////////////////////////////////////

    public void exitSample() {
        Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        // Native code performs no exit here; it only asks the JS Manager.Main.exit handler to
        // handle it.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("Manager.Main.exit();");
            }
        });
    }

    public void gameRestart() {
        // Only the cached user is cleared. getUser then returns null, and exchange events omit
        // sdk_open_id until the next successful login sets mUser again.
        this.mUser = null;
    }
}
