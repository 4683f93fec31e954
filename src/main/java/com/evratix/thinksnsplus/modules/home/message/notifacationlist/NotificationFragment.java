/*
 * Shows notifications through the shared list fragment with a centered title; each row is bound
 * from the mListDatas list.
 */
package com.evratix.thinksnsplus.modules.home.message.notifacationlist;

import androidx.recyclerview.widget.RecyclerView;

import com.evratix.baseproject.base.TSListFragment;
import com.evratix.thinksnsplus.R;
import com.evratix.thinksnsplus.data.beans.TSPNotificationBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class NotificationFragment extends TSListFragment<NotificationContract.Presenter, TSPNotificationBean>
        implements NotificationContract.View {

    @Override
    protected String setCenterTitle() {
        return getString(R.string.notification_title);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return new CommonAdapter<TSPNotificationBean>(getContext(), R.layout.item_notification, mListDatas) {
            @Override
            protected void convert(ViewHolder holder, TSPNotificationBean item, int position) {
                // Each row shows only the content and the created_at value as returned, with no
                // date formatting.
                holder.setText(R.id.tv_content, item.getContent()).setText(R.id.tv_time, item.getCreated_at());
            }
        };
    }
}
