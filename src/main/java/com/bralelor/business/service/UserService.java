/*
 * Looks up and lists user rows through generated example queries, with email lookups restricted to
 * active users.
 */
package com.bralelor.business.service;

import com.bralelor.business.common.constants.UserConstants;
import com.bralelor.business.dao.UserMapper;
import com.bralelor.business.model.User;
import com.bralelor.business.model.UserExample;

import java.util.List;

import javax.annotation.Resource;

import org.apache.shiro.util.CollectionUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class UserService {
    @Resource
    private UserMapper userMapper;

    public User findUserByEmail(String email) {
        UserExample userExample = new UserExample();
        // Requires both an email match and active status. setDistinct asks the query for distinct
        // rows. When several rows still match, the first in the mapper's order wins, and no match
        // gives null.
        userExample.createCriteria().andEmailEqualTo(email).andStatusEqualTo(UserConstants.UserStatus.active.name());
        userExample.setDistinct(true);
        List<User> userList = userMapper.selectByExample(userExample);
        if (CollectionUtils.isEmpty(userList)) {
            return null;
        }else {
            return userList.get(0);
        }
    }

    public List<User> getNonAdminUsers() {
        UserExample example = new UserExample();
        // Keeps only rows whose admin flag is false.
        example.createCriteria().andAdminEqualTo(false);
        return  userMapper.selectByExample(example);
    }

    public List<User> getAllUsers() {
        return userMapper.selectByExample(null);
    }

    public String getUserName(String email) {
        User user = findUserByEmail(email);
        // Gives null both when no user has the email and when the only match is inactive, since
        // the lookup skips inactive users.
        if(user == null) {
            return null;
        } else {
            return user.getName();
        }
    }

    public void insertUser() {
        User record = new User();
        record.setName("name");
        record.setEmail("emaild");
        record.setStatus("ss");
        record.setAdmin(false);
        userMapper.insert(record);
    }
}
