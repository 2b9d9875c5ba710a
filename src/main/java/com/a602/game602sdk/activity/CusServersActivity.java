/*
 * Customer-service screen: it builds a url from the current user's login token and game id, puts
 * it on its own intent as the url extra, and only then calls the inherited initView, so the extra
 * is in place when the parent setup runs.
 */
package com.a602.game602sdk.activity;

import com.a602.game602sdk.utils.ToolsBeanUtils;
import com.a602.game602sdk.utils.UrlUtils;

/**
 * 客服页面
 */
public class CusServersActivity extends WebViewActivity {

    @Override
    protected void initView() {
        String login_token = ToolsBeanUtils.getIntence().getGameUserBean().getLogin_token();
        String gameid = ToolsBeanUtils.getIntence().getStatistic().getGameid();
        getIntent().putExtra("url", UrlUtils.GET_CUS_SERVER_INFOR + "?login_token=" + login_token + "&game_id=" + gameid);
        super.initView();
    }
}
