/*
 * MyBatis mapper for users, registered by the application's dao package scan.
 */
package com.bralelor.business.dao;

import com.bralelor.business.model.User;
import com.bralelor.business.model.UserExample;

import java.util.List;

public interface UserMapper {
    int insert(User record);

    List<User> selectByExample(UserExample example);

    int updateByPrimaryKeySelective(User record);
}
