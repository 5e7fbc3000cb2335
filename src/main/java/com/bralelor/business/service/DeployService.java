/*
 * Feeds deployment views: recent deploys, a seven-day count, paged logs and an ECharts series, all
 * read through ExtDeployMapper. Several methods read the logged-in user from SessionUtil and, for
 * organize users, add the current cost center to the query, under the key "costCenterId" or
 * "orgId" depending on the method. Times are epoch seconds. getEChartDate calls convertParam to
 * turn "date" and "type" into a time window and show type. It then queries, and convert pads
 * missing axis points with zero values and sorts them.
 */
package com.bralelor.business.service;

import com.bralelor.business.common.constants.DeployConstants;
import com.bralelor.business.common.constants.UserConstants;
import com.bralelor.business.common.utils.DateUtil;
import com.bralelor.business.common.utils.SessionUtil;
import com.bralelor.business.dao.ext.ExtDeployMapper;
import com.bralelor.business.dto.DeployDto;
import com.bralelor.business.dto.DeployEChartDto;
import com.bralelor.business.dto.DeployEventLogDto;
import com.bralelor.business.dto.DeployLogDto;
import com.bralelor.business.model.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
public class DeployService {

    @Resource
    private ExtDeployMapper deployMapper;

    /**
     * The cost center goes as the third mapper argument, or null for other users. The declared
     * return type is Object, though a list of DeployDto is returned.
     */
    public Object getTenDeploys(String env, Map<String, String> kv,User user) {
        List<DeployDto> deployDtos;
        if(user.getUserType()==UserConstants.UserType.organize.getIndex()){
            deployDtos =  deployMapper.getTenDeploys(env, kv,user.getCurrentCostCenterId());

        }else {
            deployDtos =  deployMapper.getTenDeploys(env, kv,null);
        }
        return deployDtos;
    }

    /**
     * The window is the last 604800 seconds (7*24*60*60). For example, a current time of 1000000 s
     * gives a startTime of 395200.
     */
    public Object getDeployNum() {
        Map<String, Object> param = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        param.put("endTime", time);
        param.put("startTime", time - 7 * 24 * 60 * 60);
        if(SessionUtil.getUser().getUserType()==UserConstants.UserType.organize.getIndex()){
            param.put("costCenterId",SessionUtil.getUser().getCurrentCostCenterId());
        }
        return deployMapper.getDeployNum(param);
    }


    /**
     * The organize scope uses the key "orgId" here. Any non-null "dashboardType" forces the
     * last-seven-days window, overwriting any timeStart or timeEnd the caller supplied.
     */
    public List<DeployLogDto> getDeployList(Map<String, Object> map) {
        if(SessionUtil.getUser().getUserType()== UserConstants.UserType.organize.getIndex()){
            map.put("orgId",SessionUtil.getUser().getCurrentCostCenterId());
        }
        if(map.get("dashboardType")!=null){
            long time = System.currentTimeMillis() / 1000;
            map.put("timeEnd", time);
            map.put("timeStart",time - 7 * 24 * 60 * 60);
        }
        return deployMapper.getDeployList(map);
    }

    /**
     * This method and the next pass the caller's map straight through, with no cost-center
     * scoping.
     */
    public List<DeployLogDto> getDeployLogList(Map<String, Object> map) {
        return deployMapper.getDeployLogList(map);
    }

    public List<DeployEventLogDto> getDeployEventLogList(Map<String, Object> map) {
        return deployMapper.getDeployEventLogList(map);
    }


    /**
     * The order matters. convertParam must fill timeStart, timeEnd and showtype before the query,
     * and convert later casts those same entries to Long. The result holds a single key,
     * "deploy-chart".
     */
    public Map<String, List<DeployEChartDto>> getEChartDate(Map<String, Object> map) {
        if(SessionUtil.getUser().getUserType()== UserConstants.UserType.organize.getIndex()){
            map.put("costCenterId",SessionUtil.getUser().getCurrentCostCenterId());
        }
        Map<String, List<DeployEChartDto>> chart = new HashMap<>();
        convertParam(map);
        List<DeployEChartDto> deployEChartDtos = deployMapper.getEChartDate(map);
        chart.put("deploy-chart", convert(deployEChartDtos,map));
        return chart;
    }

    /**
     * Shifts the calendar back by the period named in "date": week, month, three months (tmonth)
     * or year. A missing or unknown value leaves the calendar untouched, so timeStart equals
     * timeEnd. A missing "type" throws NullPointerException at the toString call.
     */
    private void convertParam(Map<String, Object> map ) {
        //获取当前时间
        Calendar calendar = Calendar.getInstance();
        //首先设置结束时间的秒数
        long timeStart = 0;
        // Read before calendar.add, which changes the calendar in place.
        long timeEnd = calendar.getTimeInMillis()/1000;
        //判断开始时间天数
        if(DeployConstants.DateType.week.name().equals(map.get("date"))){
            calendar.add(Calendar.WEEK_OF_YEAR,-1);
        }else if(DeployConstants.DateType.month.name().equals(map.get("date"))){
            calendar.add(Calendar.MONTH,-1);
        }else if(DeployConstants.DateType.tmonth.name().equals(map.get("date"))){
            calendar.add(Calendar.MONTH,-3);
        }else if(DeployConstants.DateType.year.name().equals(map.get("date"))){
            calendar.add(Calendar.YEAR,-1);
        }
        //设置开始时间
        timeStart =  calendar.getTimeInMillis()/1000;
        // The long values are boxed to Long, which is the type convert casts them back to.
        map.put("timeStart",timeStart);
        map.put("timeEnd",timeEnd);
        map.put("showtype", DeployConstants.ShowType.getRexByType(map.get("type").toString()));
    }


    /**
     * Builds the x-axis set by day, week or month between timeStart and timeEnd, converting
     * seconds back to milliseconds for Date. Any other "type" leaves the set null, and an empty
     * list results.
     */
    private List<DeployEChartDto> convert(List<DeployEChartDto> deployEChartDtos, Map<String, Object> map) {
        Set<String> xAxes = null;
        if (DeployConstants.ShowType.day.name().equals(map.get("type"))) {
            //   得到两个之间的日期
            xAxes = DateUtil.getDatesDay(new Date(((Long)map.get("timeStart"))*1000),new Date(((Long)map.get("timeEnd"))*1000));
        } else if (DeployConstants.ShowType.week.name().equals(map.get("type"))) {
            //   得到两个之间的周
            xAxes = DateUtil.getDatesWeek(new Date(((Long)map.get("timeStart"))*1000),new Date(((Long)map.get("timeEnd"))*1000));
        } else if (DeployConstants.ShowType.month.name().equals(map.get("type"))) {
            //   得到两个之间的月份
            xAxes = DateUtil.getDatesMonth(new Date(((Long)map.get("timeStart"))*1000),new Date(((Long)map.get("timeEnd"))*1000));
        }
        // A null or empty axis set returns an empty list even when the query returned rows.
        if(CollectionUtils.isEmpty(xAxes)){
            return new ArrayList<>();
        }

        // A null result from the mapper becomes a new list so that zero points can be appended.
        if(CollectionUtils.isEmpty(deployEChartDtos)){
            deployEChartDtos = new ArrayList<>();
        }


        //去掉已有数据的时间点，其余补0
        for(DeployEChartDto deployEChartDto:deployEChartDtos){
            // After this loop, xAxes holds only the axis points with no row.
            xAxes.remove(deployEChartDto.getxAxis());
        }

        // Each axis point left over gets a row with data2Value 0.0, so the chart has no gaps.
        for(String s:xAxes){
            DeployEChartDto deployEChartDto = new DeployEChartDto();
            deployEChartDto.setxAxis(s);
            deployEChartDto.setData2Value(0.0);
            deployEChartDtos.add(deployEChartDto);
        }
        // Sorts in place by string comparison of xAxis. A row with a null xAxis would throw here.
        Collections.sort(deployEChartDtos, new Comparator<DeployEChartDto>() {
            // 按横轴升序排列
            @Override
            public int compare(DeployEChartDto o1, DeployEChartDto o2) {
                return o1.getxAxis().compareTo(o2.getxAxis());
            }
        });

        // Returns the same list instance the mapper produced, or the new one created above.
        return deployEChartDtos;
    }

}
