// Stand-in for the account SDK's entry point and its account, real-name, mail and redemption
// services (sign-in services, not rebuilt). Each service answers on the main looper, as a
// network answer would come; the calls marked "A test's call" let a test steer the next answer.
package com.ss.union.game.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ss.union.game.sdk.account.callback.LGGlobalLoginCallback;
import com.ss.union.game.sdk.common.result.LGSDKResult;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.mail.callback.LGMailAckCallBack;
import com.ss.union.game.sdk.mail.callback.LGMailFetchCallBack;
import com.ss.union.game.sdk.redemptionCode.callback.LGRedemptionCodeConfirmCallback;
import com.ss.union.game.sdk.redemptionCode.callback.LGRedemptionCodeInquireCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class LGAccountManager {
    private static final AccountService accountService = new AccountService();
    private static final RealNameService realNameService = new RealNameService();
    private static final MailService mailService = new MailService();
    private static final RedemptionService redemptionService = new RedemptionService();

    public static AccountService getAccountService() {
        return accountService;
    }

    public static RealNameService getRealNameService() {
        return realNameService;
    }

    public static MailService getMailService() {
        return mailService;
    }

    public static RedemptionService getRedemptionService() {
        return redemptionService;
    }

    private static void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class AccountService {
        private LGGlobalLoginCallback callback;
        private boolean visitor;
        private boolean failNextLogin;
        private int nextLoginType = 1;

        public void setGlobalLoginCallback(LGGlobalLoginCallback callback) {
            this.callback = callback;
        }

        public boolean isVisitor() {
            return visitor;
        }

        /** A test's call: the next login fails. */
        public void failNextLogin() {
            failNextLogin = true;
        }

        /** A test's call: the next login is of this type (3 switch account, 2 visitor bind). */
        public void setNextLoginType(int loginType) {
            nextLoginType = loginType;
        }

        /** Signs in a new visitor account, or the account of the type a test asked for. */
        public void loginNormal(Activity activity) {
            boolean fail = failNextLogin;
            int loginType = nextLoginType;
            failNextLogin = false;
            nextLoginType = 1;
            answer(() -> {
                if (fail) {
                    callback.onFail(new LGSDKResult(-1, "login failed"), loginType);
                    return;
                }
                User user = new User();
                user.open_id = UUID.randomUUID().toString();
                visitor = loginType == 1;
                callback.onSuccess(user, loginType);
            });
        }
    }

    public static final class RealNameService {
        private Listener listener;

        public void setRealNameListener(Listener listener) {
            this.listener = listener;
        }

        /** A test's call: the player's identity is checked with this result. */
        public void verify(boolean adult, boolean identifyValidated) {
            answer(() -> listener.onResult(adult, identifyValidated));
        }

        public interface Listener {
            void onResult(boolean adult, boolean identifyValidated);
        }
    }

    public static final class MailService {
        private final Map<Integer, Map<String, Object>> mailbox = new LinkedHashMap<>();
        private Integer nextFetchError;

        /** A test's call: puts an unread mail in the mailbox. */
        public void addMail(int id, String title, String content) {
            Map<String, Object> mail = new HashMap<>();
            mail.put("id", id);
            mail.put("title", title);
            mail.put("content", content);
            mail.put("read", false);
            mailbox.put(id, mail);
        }

        /** A test's call: the next fetch fails with this code. */
        public void failNextFetch(int code) {
            nextFetchError = code;
        }

        public void fetchMail(Activity activity, LGMailFetchCallBack callback) {
            Integer error = nextFetchError;
            nextFetchError = null;
            JSONArray mails = new JSONArray();
            for (Map<String, Object> mail : mailbox.values()) {
                mails.put(new JSONObject(mail));
            }
            answer(() -> {
                if (error != null) {
                    callback.onFail(error, "fetch failed");
                } else {
                    callback.onSuccess(mails.toString());
                }
            });
        }

        public void ackMail(Activity activity, int[] ids, LGMailAckCallBack callback) {
            answer(() -> {
                for (int id : ids) {
                    if (!mailbox.containsKey(id)) {
                        callback.onFail(404, "no mail " + id);
                        return;
                    }
                }
                for (int id : ids) {
                    mailbox.get(id).put("read", true);
                }
                callback.onSuccess();
            });
        }
    }

    public static final class RedemptionService {
        private final Map<String, String> rewards = new HashMap<>();
        private final Set<String> used = new HashSet<>();

        /** A test's call: a code that can be redeemed once for this reward JSON. */
        public void addCode(String code, String rewardJson) {
            rewards.put(code, rewardJson);
        }

        public void inquireRedeemCode(String code, LGRedemptionCodeInquireCallback callback) {
            answer(() -> {
                String reward = unusedReward(code);
                if (reward == null) {
                    callback.onFail(1, "invalid redeem code");
                } else {
                    callback.onSuccess(reward);
                }
            });
        }

        public void confirmRedeemCode(String code, LGRedemptionCodeConfirmCallback callback) {
            answer(() -> {
                String reward = unusedReward(code);
                if (reward == null) {
                    callback.onFail(2, "redeem code not usable");
                } else {
                    used.add(code);
                    callback.onSuccess(reward);
                }
            });
        }

        private String unusedReward(String code) {
            return used.contains(code) ? null : rewards.get(code);
        }
    }
}
