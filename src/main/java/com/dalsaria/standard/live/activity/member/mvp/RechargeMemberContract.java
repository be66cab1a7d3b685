/*
 * Pairs the membership purchase screen with its presenter. The presenter's request methods end in
 * callbacks on the view, which receives the login code, the token, the pay code, the package list
 * and the user info.
 */
package com.dalsaria.standard.live.activity.member.mvp;

import com.dalsaria.standard.live.base.mvp.IBaseView;
import com.dalsaria.standard.live.bean.LoginCodeBean;
import com.dalsaria.standard.live.bean.MemberTypeBean;
import com.dalsaria.standard.live.bean.PayCodeBean;
import com.dalsaria.standard.live.bean.UserInfoBean;

import java.util.List;

/**
 * 会员购买
 */
public interface RechargeMemberContract {

    interface IMemberView extends IBaseView {
        void getLoginQrCode(LoginCodeBean bean);

        void getLoginToken(String token);

        void getPayQrCode(PayCodeBean bean);

        void getRequestMemberType(List<MemberTypeBean> list);

        void getUserInfo(UserInfoBean bean);
    }

    interface IMemberPresenter {
        void requestLoginQrCode();

        void requestMemberType();

        void requestPayQrCode(String payType, String pid);

        /**
         * Sends the device id with wsId; unlike the other requests, it has no matching callback on
         * the view.
         */
        void uploadWsId(String deviceId, String wsId);
    }
}
