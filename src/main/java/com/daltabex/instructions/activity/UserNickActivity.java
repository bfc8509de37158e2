/*
 * Lets the user edit their nickname: onCreate fills the field with the stored name and shows the
 * title button, wired to NickSaveClickListener, as the save button. saveNick posts the user key
 * and the typed text to the "update" endpoint, and NickUpdateHandler handles the answer. A
 * logged-in user is expected, as getUser() is dereferenced in onCreate.
 */
package com.daltabex.instructions.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.User;
import com.loopj.android.http.AsyncHttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @ClassName: UserNickActivity
 * @Description: 修改用户昵称
 */
public class UserNickActivity extends BaseActivity {
    /** 标题栏文字 */
    private TextView titleText;
    /** 保存操作文字*/
    private TextView saveButton;
    /**  昵称输入框  */
    EditText nickEdit;
    
    User user;
    
    /**
     * @Title: saveNick @Description: 提交新的昵称 @param @return void @throws
     */
    public void saveNick() {
        // Offline, nothing is sent.
        if(HttpUtils.isConnectInternet(this)){
            Map<String,String> params = new HashMap<String,String>();
            params.put("k", user.getPk().toString().trim());
            // The nickname goes as typed, untrimmed and possibly empty, while the key is trimmed.
            params.put("n",nickEdit.getText().toString());
            
            AsyncHttpClient httpClient = new AsyncHttpClient();
            httpClient.post(ConsRemove.get("update"), HttpUtils.generate(params), new NickUpdateHandler(this));           
        }
    }
    
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ins_page_user_nick);
        OverAllVariable.allactivity.add(this);
        // 获取用户登录信息
        user = DataUtils.getUser();
        
        // 获取组件
        titleText = (TextView)findViewById(R.id.page_title_text);
        titleText.setText(R.string.ins_label_user_nick);
        saveButton = (TextView)findViewById(R.id.page_title_button);
        saveButton.setVisibility(View.VISIBLE);
        
        nickEdit = (EditText)findViewById(R.id.user_nick);
                
        // With no stored name the field keeps the layout's content.
        if (!(StringUtils.isEmpty(user.getName()))) {
            nickEdit.setText(user.getName());
        }
        
        // 绑定事件
        saveButton.setOnClickListener(new NickSaveClickListener(this));
    }
}
