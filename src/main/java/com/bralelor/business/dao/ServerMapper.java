/*
 * Declares MyBatis statements for server rows keyed by a Long id, using two record types.
 * ServerWithBLOBs carries the large-object columns and is used by inserts, the key lookup, and the
 * WithBLOBs and selective updates. Server is used by selectByExample and the plain updates.
 */
package com.bralelor.business.dao;

import com.bralelor.business.model.Server;
import com.bralelor.business.model.ServerExample;
import com.bralelor.business.model.ServerWithBLOBs;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ServerMapper {
    long countByExample(ServerExample example);

    int deleteByExample(ServerExample example);

    int deleteByPrimaryKey(Long id);

    int insert(ServerWithBLOBs record);

    int insertSelective(ServerWithBLOBs record);

    List<ServerWithBLOBs> selectByExampleWithBLOBs(ServerExample example);

    /**
     * Returns plain Server objects, so callers that need the large-object fields must use
     * selectByExampleWithBLOBs.
     */
    List<Server> selectByExample(ServerExample example);

    ServerWithBLOBs selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") ServerWithBLOBs record, @Param("example") ServerExample example);

    int updateByExampleWithBLOBs(@Param("record") ServerWithBLOBs record, @Param("example") ServerExample example);

    int updateByExample(@Param("record") Server record, @Param("example") ServerExample example);

    int updateByPrimaryKeySelective(ServerWithBLOBs record);

    int updateByPrimaryKeyWithBLOBs(ServerWithBLOBs record);

    /**
     * Takes a plain Server, so it cannot set the large-object fields; use
     * updateByPrimaryKeyWithBLOBs for those.
     */
    int updateByPrimaryKey(Server record);
}
