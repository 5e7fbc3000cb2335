/*
 * Declares custom MyBatis queries for application listings and for application names.
 */
package com.bralelor.business.dao.ext;

import com.bralelor.business.dto.ApplicationDto;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface ExtApplicationMapper {
    /**
     * Both list queries take their filters as one Map, and the mapped SQL reads its keys directly
     * by name.
     */
    List<ApplicationDto> getApplications(Map<String, Object> map);

    List<ApplicationDto> getApplicationsTopLimit(Map<String, Object> map);

    List<String> getAppNameByOrgId(@Param("costCenterId") Long costCenterId);
}
