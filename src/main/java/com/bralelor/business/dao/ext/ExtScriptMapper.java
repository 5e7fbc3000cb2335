package com.bralelor.business.dao.ext;

import com.bralelor.business.model.Script;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface ExtScriptMapper {
    /**
     * The Java name blurName differs from the bound name, which is map.
     */
    List<Script> getScriptList(@Param("map") Map<String, String> blurName, @Param("costCenterId") Long costCenterId);
}
