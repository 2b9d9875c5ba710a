/*
 * List adapter for saved accounts: it shows each UserInforBean's user name and wires the row's
 * delete icon to report that row's position through OnAcctountDeleteBackListener. The adapter
 * holds the caller's list itself rather than a copy and never changes it, so any removal and
 * refresh happen outside this class.
 */
package com.a602.game602sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.a602.game602sdk.bean.UserInforBean;
import com.a602.game602sdk.interf.OnAcctountDeleteBackListener;
import com.a602.game602sdk.utils.CommonUtils;

import java.util.List;

/**
 * 登录页下拉的已保存账号列表
 */
public class AccountListAdapter extends BaseAdapter {

    private Context context;
    private List<UserInforBean> list;
    /**
     * Optional; while it is unset, taps on the delete icon do nothing.
     */
    private OnAcctountDeleteBackListener onDelete;

    public AccountListAdapter(Context context, List<UserInforBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnDelete(OnAcctountDeleteBackListener onDelete) {
        this.onDelete = onDelete;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an item's id changes when rows above it are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only once and then reused through convertView; the name and
            // listener below are set again on every bind because a reused row still holds the
            // previous account.
            convertView = View.inflate(context, CommonUtils.getLyoutId(context, "s602_item_account"), null);
        }
        TextView tvName = convertView.findViewById(CommonUtils.getVId(context, "tv_item_account_name"));
        tvName.setText(list.get(position).getUser_name());
        // A new listener replaces the old one on every bind, so a recycled row reports its current
        // position and not the position it was first created for.
        convertView.findViewById(CommonUtils.getVId(context, "iv_item_account_delete"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onDelete != null) {
                            onDelete.onDelete(position);
                        }
                    }
                });
        return convertView;
    }
}
