/*
 * Reads the parameters of a cluster: getByClusterId returns every ClusterParam whose cluster id
 * equals the argument, using a generated example query.
 */
package com.bralelor.business.service;

import com.bralelor.business.dao.ClusterParamMapper;
import com.bralelor.business.model.ClusterParam;
import com.bralelor.business.model.ClusterParamExample;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ClusterParamService {

    @Resource
    private ClusterParamMapper clusterParamMapper;
    /**
     * A cluster with no parameters yields an empty list.
     */
    public List<ClusterParam> getByClusterId(Long clusterId) {
        ClusterParamExample clusterParamExample = new ClusterParamExample();
        clusterParamExample.createCriteria().andClusterIdEqualTo(clusterId);
        return clusterParamMapper.selectByExample(clusterParamExample);
    }
}
