/*
 * A transactional layer over the group-environment mappers. Most methods forward their arguments
 * unchanged, and none checks the user type itself; callers pass the User or orgId to scope by.
 * getGroupThatServerIsNotNull turns a null or empty mapper result into a new empty list. The
 * analysis methods take raw Maps.
 */
package com.bralelor.business.service;

import com.bralelor.business.dao.GroupEnvMapper;
import com.bralelor.business.dao.ext.ExtGroupEnvMapper;
import com.bralelor.business.dto.ExtPieDto;
import com.bralelor.business.dto.GroupEnvDto;
import com.bralelor.business.model.GroupEnv;
import com.bralelor.business.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class GroupEnvService {

    @Resource
    private ExtGroupEnvMapper extGroupEnvMapper;
    @Resource
    private GroupEnvMapper groupEnvMapper;

    /**
     * The whole User object is passed to the mapper, which decides how its type affects the query.
     */
    public List<Map<String, String>> getGroupByUserType(User user) {
        return extGroupEnvMapper.getGroupByUserType(user);
    }

    public List<GroupEnv> getGroups(Map<String, Object> map) {
        return extGroupEnvMapper.getGroups(map);
    }

    /**
     * A plain primary-key lookup through the generated mapper.
     */
    public GroupEnv selectById(Long currentGroupId) {
        return groupEnvMapper.selectByPrimaryKey(currentGroupId);
    }

    /**
     * A null or empty result becomes a new ArrayList, so callers can iterate without a null check.
     * A non-empty list is returned as it is.
     */
    public List<GroupEnvDto> getGroupThatServerIsNotNull(User user) {
        List<GroupEnvDto> groups = extGroupEnvMapper.getGroupThatServerIsNotNull(user);
        if (CollectionUtils.isEmpty(groups)) {
            return new ArrayList<>();
        }
        return groups;
    }

    /**
     * This method and the next three forward the raw map and orgId exactly as given.
     */
    public List<ExtPieDto> countVm(Map map, Long orgId) {
        return extGroupEnvMapper.countVm(map, orgId);
    }

    public List<ExtPieDto> analysisCpu(Map map, Long orgId) {
        return extGroupEnvMapper.analysisCpu(map, orgId);
    }

    public List<ExtPieDto> analysisMemory(Map map, Long orgId) {
        return extGroupEnvMapper.analysisMemory(map, orgId);
    }

    public List<ExtPieDto> analysisAppDeploy(Map map, Long orgId) {
        return extGroupEnvMapper.analysisAppDeploy(map, orgId);
    }

    /**
     * Only the user's id reaches the mapper.
     */
    public List<GroupEnv> getGroupListByUser(User user) {
        return extGroupEnvMapper.selectGroupEnvByUser(user.getId());
    }
}
