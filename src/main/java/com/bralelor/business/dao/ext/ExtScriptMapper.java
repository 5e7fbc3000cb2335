/*
 * Declares one MyBatis query that lists scripts, reading string filters as map.key and a cost
 * center id bound as costCenterId.
 */
package com.bralelor.business.dao.ext;

import com.bralelor.business.model.Script;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface ExtScriptMapper {
    List<Script> getScriptList(@Param("map") Map<String, String> map, @Param("costCenterId") Long costCenterId);
}
