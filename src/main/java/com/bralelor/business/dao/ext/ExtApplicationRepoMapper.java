/*
 * Declares custom MyBatis statements for application repositories: a filtered listing, type
 * options, insert, lookup and update by id, organization lists, and an access check.
 */
package com.bralelor.business.dao.ext;

import com.bralelor.business.dto.ApplicationRepoDto;
import com.bralelor.business.dto.OrgDto;
import com.bralelor.business.model.ApplicationRepo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface ExtApplicationRepoMapper {
    List<ApplicationRepoDto> getRepos(Map<String, Object> map);

    /**
     * Takes no parameters and returns each row as a map from column name to value.
     */
    List<Map<String, String>> getType();

    int insert(ApplicationRepo applicationRepo);

    ApplicationRepo getById(@Param("repoId") Long repoId);

    int updateByPrimaryKey(ApplicationRepo record);

    List<OrgDto> getOrgList(Map<String, Object> sMap);

    int getAuthRepo(Map<String, Object> map);
}
