/*
 * Serves cost-center data: option lists, lookups by id or by user, per-organization chart series,
 * and switching a user's current cost center. getCostCenter reads the logged-in user from
 * SessionUtil, while the other methods take ids or a User argument or need no user. Unlike the
 * other services here, it has no class-level transaction annotation.
 */
package com.bralelor.business.service;

import com.bralelor.business.common.constants.UserConstants;
import com.bralelor.business.common.utils.SessionUtil;
import com.bralelor.business.dao.CostCenterMapper;
import com.bralelor.business.dao.UserMapper;
import com.bralelor.business.dao.ext.ExtCostCenterMapper;
import com.bralelor.business.dto.ExtPieDto;
import com.bralelor.business.model.CostCenter;
import com.bralelor.business.model.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CostCenterService {
    @Resource
    private ExtCostCenterMapper extCostCenterMapper;
    @Resource
    private UserMapper userMapper;
    @Resource
    private CostCenterMapper costCenterMapper;


    /**
     * Organize users add their current cost center under the key "orgId". Other users send an
     * empty map, so no organization filter is added. The user type is compared with equals here,
     * where other services use ==.
     */
    public List<Map<String, String>> getCostCenter() {
        Map<String,Object> param = new HashMap<>();
        if(SessionUtil.getUser().getUserType().equals(UserConstants.UserType.organize.getIndex())){
            param.put("orgId",SessionUtil.getUser().getCurrentCostCenterId());
        }
        return extCostCenterMapper.getCostCenter(param);
    }

    /**
     * Passes no example, so no filter criteria are built and the mapper's unfiltered select runs.
     */
    public Object getOrganizeList() {
        return  costCenterMapper.selectByExample(null);
    }

    public CostCenter getCostCenterById(Long centerId) {
        return extCostCenterMapper.getCostCenterById(centerId);
    }

    /**
     * This method and the three that follow forward straight to the extended mapper's
     * per-organization aggregates. Only getAppByOrg takes a filter map.
     */
    public List<ExtPieDto> getHostByOrg() {
        return extCostCenterMapper.getHostByOrg();
    }

    public List<ExtPieDto> getCpuByOrg() {
        return extCostCenterMapper.getCpuByOrg();
    }

    public List<ExtPieDto> getMemByOrg() {
        return extCostCenterMapper.getMemByOrg();
    }

    public List<ExtPieDto> getAppByOrg(Map<String, Object> map) {
        return extCostCenterMapper.getAppByOrg(map);
    }

    /**
     * Only the user's id reaches the mapper.
     */
    public List<CostCenter> getCostCenterByUser(User user) {
        return extCostCenterMapper.selectCostCenterByUser(user.getId());
    }

    /**
     * Builds a fresh User holding just the id and the new cost center. The selective update then
     * writes only those non-null fields and leaves the other columns as they were. The User passed
     * in is not modified.
     */
    public void changeCurrentCostCenter(User user, long costCenterId) {
        User u = new User();
        u.setId(user.getId());
        u.setCurrentCostCenterId(costCenterId);
        userMapper.updateByPrimaryKeySelective(u);
    }
}
