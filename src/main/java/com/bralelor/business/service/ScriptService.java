/*
 * Lists, creates, updates and deletes scripts through MyBatis mappers, and supplies the fixed
 * platform and script-type choices. All public methods run in a transaction that rolls back on any
 * Exception.
 */
package com.bralelor.business.service;

import com.bralelor.business.common.constants.ScriptTypes;
import com.bralelor.business.common.constants.UserConstants;
import com.bralelor.business.common.utils.SessionUtil;
import com.bralelor.business.dao.ScriptMapper;
import com.bralelor.business.dao.ext.ExtScriptMapper;
import com.bralelor.business.model.Script;
import com.bralelor.business.model.ScriptExample;
import com.bralelor.business.model.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class ScriptService {

    @Resource
    private ScriptMapper scriptMapper;
    @Resource
    private ExtScriptMapper extScriptMapper;

    public Object getScriptList(Map<String, String> map, User user) {
        // Organize users see only scripts for their current cost center id. Every other user type
        // passes null.
        if (user.getUserType() == UserConstants.UserType.organize.getIndex()) {
            return extScriptMapper.getScriptList(map, user.getCurrentCostCenterId());
        }
        return extScriptMapper.getScriptList(map, null);
    }

    public List<String> getScriptPlatforms() {
        // A new list is built on each call, so callers may change it.
        List<String> list = new ArrayList<>();
        list.add("Linux");
        list.add("Windows");
        list.add("AIX");
        return list;
    }

    public List<String> getScriptTypes(String platformParam) {
        String platform ;
        // A blank or null platform falls back to "Linux". The list of types itself comes from
        // ScriptTypes.
        if (StringUtils.isNotBlank(platformParam)) {
            platform = platformParam;
        } else {
            platform = "Linux";
        }

        if (platform != null) {
            return ScriptTypes.getScriptTypeList(platform);
        }
        return null;

    }

    public Object insertScript(Script script) {
        // The group id comes from the session and created is set to now, overriding whatever the
        // caller set. The mapper's insert count is returned.
        script.setGroupId(SessionUtil.getCurrentGroupId());
        script.setCreated(new Date());
        return scriptMapper.insert(script);
    }

    public Object deleteScripts(List<Long> ids) {
        ScriptExample example = new ScriptExample();
        // Deletes, in one statement, every row whose id is in ids, and returns the deleted count.
        example.createCriteria().andIdIn(ids);
        return scriptMapper.deleteByExample(example);
    }

    public Object update(Script script) {
        // Unlike a selective update, this writes every column from script, BLOB columns included,
        // so fields left null are stored as null.
        return scriptMapper.updateByPrimaryKeyWithBLOBs(script);
    }

}
