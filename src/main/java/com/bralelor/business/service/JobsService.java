/*
 * Serves Jenkins job definitions, modules and build-status reports from MyBatis mappers, and keeps
 * no state between calls. Job definitions are keyed by job name: the module-assignment, delete and
 * migrate paths all pass a name to the by-primary-key mapper calls. Each status report first
 * passes both bounds through TimeUtil with the fixed "GMT+8:00" zone id and then hands the
 * resulting long range to one of the extended mapper queries. Module writes all go through one
 * upsert path.
 */
package com.bralelor.business.service;

import com.bralelor.business.common.utils.TimeUtil;
import com.bralelor.business.dao.JenkinsJobDefMapper;
import com.bralelor.business.dao.JenkinsModuleMapper;
import com.bralelor.business.dao.ext.ExtJenkinsMapper;
import com.bralelor.business.model.JenkinsJobDef;
import com.bralelor.business.model.JenkinsJobDefExample;
import com.bralelor.business.model.JenkinsModule;
import com.bralelor.business.model.JenkinsModuleExample;
import com.bralelor.business.model.User;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class JobsService {

    @Resource
    private JenkinsJobDefMapper jenkinsJobDefMapper;

    @Resource
    private JenkinsModuleMapper jenkinsModuleMapper;

    @Resource
    private ExtJenkinsMapper extJenkinsMapper;

    public Object getAllJobList() {
        // A null example selects every row, with no filter and no ordering.
        return jenkinsJobDefMapper.selectByExample(null);
    }

    public Object getJobList(Map<String, String> map, User user) {

        JenkinsJobDefExample example = new JenkinsJobDefExample();
        JenkinsJobDefExample.Criteria criteria = example.createCriteria();


        // Each filter is added only when its key is present in the map. type is wrapped in % on
        // both sides, so "ci" matches "pre-ci-build". name goes to LIKE as given, so a caller must
        // supply its own wildcards.
        if (map.containsKey("module")) {
            criteria.andModuleEqualTo(map.get("module"));
        }

        if (map.containsKey("type")) {
            criteria.andTypeLike("%" + map.get("type") + "%");
        }

        if (map.containsKey("name")) {
            criteria.andJobNameLike(map.get("name"));
        }

        if (map.containsKey("status")) {
            criteria.andStatusEqualTo(map.get("status"));
        }

        return jenkinsJobDefMapper.selectByExample(example);
    }

    /**
     * Upsert by id. When the primary-key lookup finds no row, the module is inserted. Otherwise
     * the whole row is overwritten with updateByPrimaryKey, so fields left null in module are
     * written as null. The module's name is returned in both cases.
     */
    public Object insertModule(JenkinsModule module) {
        if (jenkinsModuleMapper.selectByPrimaryKey(module.getId()) == null) {
            jenkinsModuleMapper.insert(module);
        } else {
            jenkinsModuleMapper.updateByPrimaryKey(module);
        }
        return module.getName();
    }

    /**
     * Shares insertModule's upsert, so updating an id that does not exist inserts it.
     */
    public void updateModule(JenkinsModule module) {
        insertModule(module);
    }

    public List<JenkinsModule> moduleList() {
        JenkinsModuleExample example = new JenkinsModuleExample();
        // Ordering by id ascending gives callers a stable order.
        example.setOrderByClause("id asc");
        return jenkinsModuleMapper.selectByExample(example);
    }

    public void deleteModule(String id) {
        jenkinsModuleMapper.deleteByPrimaryKey(id);
    }

    public Object saveModuleList(List<String> jobNames, String module, String type) {
        // Nothing is written unless there is at least one job name and both module and type are
        // non-blank. The method returns null either way.
        if (CollectionUtils.isEmpty(jobNames) || StringUtils.isAnyBlank(module, type)) {
            return null;
        }
        for (String jobName : jobNames) {
            JenkinsJobDef def = new JenkinsJobDef();
            def.setJobName(jobName);
            def.setModule(module);
            def.setType(type);
            // Selective update: besides the job name used as key, only module and type are set, so
            // the definition's other columns keep their values. A name with no row updates
            // nothing.
            jenkinsJobDefMapper.updateByPrimaryKeySelective(def);
        }
        return null;
    }


    public Object todayStatus(Long start, Long end) {
        // start goes through getDailyStartTime and end through getDailyEndTime, both with the same
        // zone id. Every report method below repeats this pair of calls before its query.
        long begin = TimeUtil.getDailyStartTime(start, "GMT+8:00");
        long end1 = TimeUtil.getDailyEndTime(end, "GMT+8:00");
        return extJenkinsMapper.selectJenkinsTypeStatusByPeriod(begin, end1);
    }

    public Object todayModuleStatus(String type, Long start, Long end) {
        long begin = TimeUtil.getDailyStartTime(start, "GMT+8:00");
        long end1 = TimeUtil.getDailyEndTime(end, "GMT+8:00");
        return extJenkinsMapper.selectJenkinsModuleStatusByPeriod(begin, end1, type);
    }

    public Object todayTypeStatus(String module, Long start, Long end) {
        long begin = TimeUtil.getDailyStartTime(start, "GMT+8:00");
        long end1 = TimeUtil.getDailyEndTime(end, "GMT+8:00");
        return extJenkinsMapper.selectJenkinsModuleTypeStatusByPeriod(begin, end1, module);
    }

    public Object totalTypeStatus(Long start, Long end) {
        long begin = TimeUtil.getDailyStartTime(start, "GMT+8:00");
        long end1 = TimeUtil.getDailyEndTime(end, "GMT+8:00");
        return extJenkinsMapper.selectTotalJenkinsTypeStatusByPeriod(begin, end1);
    }


    public Object deleteJobs(List<String> jobs) {
        if (!CollectionUtils.isEmpty(jobs)) {
            for (String job : jobs) {
                // For each job, its definition and its history rows are removed together before
                // moving to the next.
                jenkinsJobDefMapper.deleteByPrimaryKey(job);
                extJenkinsMapper.deleteJenkinsJobHistory(job);
            }
        }
        return null;
    }

    public Object migrateJob(Map<String, String> job) {
        String from = job.get("from");
        String to = job.get("to");
        //删除jobdef，job的历史改变为新的job
        jenkinsJobDefMapper.deleteByPrimaryKey(from);
        List<Map> history = extJenkinsMapper.selectJenkinsHistory(from);
        if (!CollectionUtils.isEmpty(history)) {
            for (Map h : history) {
                // Each row must carry timestamp as a Long and number, status and id as Strings, or
                // the casts throw ClassCastException.
                Long timestamp = (Long) h.get("timestamp");
                String number = (String) h.get("number");
                String status = (String) h.get("status");
                //新job中没有相同记录时迁移该历史，否则删除
                if (extJenkinsMapper.existJenkinsHistory(to, timestamp, number, status) == 0) {
                    extJenkinsMapper.updateJenkinsJobHistoryById((String) h.get("id"), to);
                } else {
                    extJenkinsMapper.deleteJenkinsJobHistoryById((String) h.get("id"));
                }
            }
        }
        return null;
    }


    public Object moduleDetail(Long start, Long end) {
        long begin = TimeUtil.getDailyStartTime(start, "GMT+8:00");
        long end1 = TimeUtil.getDailyEndTime(end, "GMT+8:00");
        return extJenkinsMapper.selectJenkinsModuleDetailByPeriod(begin, end1);
    }
}
