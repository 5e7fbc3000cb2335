/*
 * Declares MyBatis queries over stored Jenkins job history and system parameters. Status summaries
 * cover a period from begin to end, and history is listed per job. Entries can be checked for
 * existence, deleted and updated, and a system parameter can be read and changed.
 */
package com.bralelor.business.dao.ext;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface ExtJenkinsMapper {
    /**
     * begin and end are primitive longs, so every period query needs both bounds, and each row
     * comes back as an untyped Map.
     */
    List<Map> selectJenkinsTypeStatusByPeriod(@Param("begin") long begin, @Param("end") long end);

    List<Map> selectJenkinsModuleStatusByPeriod(@Param("begin") long begin, @Param("end") long end, @Param("type") String type);

    List<Map> selectJenkinsModuleTypeStatusByPeriod(@Param("begin") long begin, @Param("end") long end, @Param("module") String module);

    List<Map> selectTotalJenkinsTypeStatusByPeriod(@Param("begin") long begin, @Param("end") long end);

    List<Map> selectJenkinsHistory(@Param("job") String job);

    /**
     * Matches on job, timestamp, build number and status together, and returns an int rather than
     * a row.
     */
    int existJenkinsHistory(@Param("job") String job, @Param("timestamp") Long timestamp, @Param("number") String number, @Param("status") String status);

    int deleteJenkinsJobHistory(@Param("job") String job);

    int deleteJenkinsJobHistoryById(@Param("id") String id);

    int updateJenkinsJobHistoryById(@Param("id") String id, @Param("job") String job);

    String selectSystemParam(@Param("key") String key);

    /**
     * Receives both the new and the old value by name; the int result is the number of affected
     * rows.
     */
    int updateSystemParam(@Param("key") String key, @Param("newValue") String newValue, @Param("oldValue") String oldValue);
    List<Map> selectJenkinsModuleDetailByPeriod(@Param("begin") long begin,@Param("end") long end);
}
