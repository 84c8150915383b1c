/*
 * Stand-in for the WeChat SDK's WXAPIFactory, and for the WeChat app behind it. WeChat is "signed
 * in" on this host when the system property wechat.account names an account; a sign-in request is
 * then answered with that account as the auth code, which the backend stand-in's
 * sns/oauth2/access_token accepts only for a WeChat user it knows. With no account the request is
 * refused (ERR_AUTH_DENIED). Answers go, as WeChat sends them, to the app's
 * PACKAGE.wxapi.WXPayEntryActivity (sign-in and pay). A payment is never made here: it is answered
 * ERR_USER_CANCEL, unpaid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * In this stub isWXAppInstalled always returns true, registerApp only stores the id and
 * createWXAPI ignores its appId, while the WeChat SDK checks for the installed app and registers
 * with it. sendReq answers at once by starting the app's .wxapi.WXPayEntryActivity for sign-in
 * too, whereas WeChat sends sign-in answers to .wxapi.WXEntryActivity. Any other request type
 * returns false and nothing is sent.
 */
public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    static class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                PayResp pay = new PayResp();
                pay.transaction = req.transaction;
                pay.prepayId = ((PayReq) req).prepayId;
                pay.extData = ((PayReq) req).extData;
                pay.errCode = BaseResp.ERR_USER_CANCEL;
                pay.errStr = "not paid";
                return answer(pay);
            }
            if (req.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
                return false;
            }
            SendAuth.Req auth = (SendAuth.Req) req;
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.transaction = auth.transaction;
            resp.state = auth.state;
            String account = System.getProperty("wechat.account");
            if (account == null || account.isEmpty()) {
                resp.errCode = BaseResp.ERR_AUTH_DENIED;
                resp.errStr = "not signed in to WeChat";
            } else {
                resp.errCode = BaseResp.ERR_OK;
                resp.code = account;
            }
            return answer(resp);
        }

        private boolean answer(BaseResp resp) {
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXPayEntryActivity"));
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey("wx_command")) {
                return false;
            }
            if (extras.containsKey("wx_errcode")) {
                BaseResp resp;
                if (extras.getInt("wx_command") == ConstantsAPI.COMMAND_SENDAUTH) {
                    resp = new SendAuth.Resp();
                } else if (extras.getInt("wx_command") == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    resp = new PayResp();
                } else {
                    final int type = extras.getInt("wx_command");
                    resp = new BaseResp() {
                        @Override
                        public int getType() {
                            return type;
                        }
                    };
                }
                resp.fromBundle(extras);
                handler.onResp(resp);
            } else {
                final int type = extras.getInt("wx_command");
                BaseReq req = new BaseReq() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
                req.transaction = extras.getString("wx_transaction");
                handler.onReq(req);
            }
            return true;
        }
    }
}
