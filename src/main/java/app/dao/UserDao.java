package app.dao;

import W2.T_2;
import W2.k_2;

import androidx.lifecycle.LiveData;

import app.feed.User;

import Jg.l_2;
import Jg.m_2;

/**
 * Both queries return the row with the smallest id, so the table is treated as holding a single
 * current user.
 */
@k_2
public interface UserDao extends BaseDao<User>{

    @T_2("SELECT * FROM user ORDER BY id ASC LIMIT 1")
    @l_2
    LiveData<User> observeUser();

    /**
     * This is the synchronous form. It returns null when the table is empty.
     */
    @T_2("SELECT * FROM user ORDER BY id ASC LIMIT 1")
    @m_2
    User getUser();

}
