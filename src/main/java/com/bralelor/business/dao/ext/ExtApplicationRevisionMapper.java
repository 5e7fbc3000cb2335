/*
 * Declares one MyBatis query that lists application revisions, filtered by the keys of the given
 * map.
 */
package com.bralelor.business.dao.ext;

import com.bralelor.business.dto.ApplicationRevisionDto;

import java.util.List;
import java.util.Map;

public interface ExtApplicationRevisionMapper {
    List<ApplicationRevisionDto> getVersions(Map<String, Object> map);
}
