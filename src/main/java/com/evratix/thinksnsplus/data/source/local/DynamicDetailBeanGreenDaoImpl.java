/*
 * Reads one user's stored dynamics through greenDAO. Both public reads start from the same query
 * builder, which filters by user, optionally pages, and sorts by feed_mark descending. The
 * sending-or-failed read adds a state condition on top, so both reads page the same way.
 */
package com.evratix.thinksnsplus.data.source.local;

import com.evratix.thinksnsplus.data.beans.DaoSession;
import com.evratix.thinksnsplus.data.beans.DynamicDetailBean;
import com.evratix.thinksnsplus.data.beans.DynamicDetailBeanDao;
import com.evratix.thinksnsplus.data.beans.DynamicDetailBeanDao.Properties;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/** The stored dynamics, newest first; a maxId of null or 0 means no bound, else feed_mark < maxId. */
public class DynamicDetailBeanGreenDaoImpl {
    private final DynamicDetailBeanDao mDao;

    public DynamicDetailBeanGreenDaoImpl(DaoSession daoSession) {
        mDao = daoSession.getDynamicDetailBeanDao();
    }

    public List<DynamicDetailBean> getSendingOrFailedDynamics(Long userId, Long maxId) {
        // The state condition is ANDed with the user and feed_mark conditions already on the
        // builder.
        return query(userId, maxId).where(Properties.State.in(DynamicDetailBean.SEND_ING, DynamicDetailBean.SEND_ERROR)).list();
    }

    public List<DynamicDetailBean> getDynamicDetailBeans(Long userId, Long maxId) {
        return query(userId, maxId).list();
    }

    private QueryBuilder<DynamicDetailBean> query(Long userId, Long maxId) {
        QueryBuilder<DynamicDetailBean> builder = mDao.queryBuilder().where(Properties.User_id.eq(userId));
        // The Long unboxes for the comparison. With maxId 120, only rows with feed_mark 119 or
        // lower come back; with maxId 0 or null, the newest rows come back from the top.
        if (maxId != null && maxId != 0) {
            builder.where(Properties.Feed_mark.lt(maxId));
        }
        // The descending order lets the last feed_mark of one page serve as the maxId of the next
        // page.
        return builder.orderDesc(Properties.Feed_mark);
    }
}
