/*
 * Copies the user's selections from filter lists into a request parameter map, adding an entry
 * only when something was chosen. The multi-select methods join each selected value into a
 * repeated-key string through StringUtil.spellArrayParam, then store what follows the first "="
 * under that key, so the key plus "=" plus the stored value rebuilds the whole string. A list with
 * no selection leaves the map untouched, so a key already there from an earlier call keeps its old
 * value.
 */
package sales.sandbox.com.sandboxsales.utils;

import java.util.HashMap;
import java.util.List;

import sales.sandbox.com.sandboxsales.bean.BuildingBean;
import sales.sandbox.com.sandboxsales.bean.FilterTextBean;
import sales.sandbox.com.sandboxsales.bean.RoomTypeBean;

public class FilterFactory {
    public static void setParamBuildingName(List<BuildingBean> buildingBeans,HashMap hashMap){
        StringBuffer buildingBuffer = new StringBuffer();
        for(BuildingBean bb:buildingBeans){
            if(bb.isSelected())
                StringUtil.spellArrayParam(buildingBuffer,"building[]",String.valueOf(bb.getId()));
        }
        // Example: selected ids 3 and 7 build "building[]=3&building[]=7", and the map gets
        // "3&building[]=7" under "building[]".
        if(!StringUtil.isNull(buildingBuffer.toString())){
            hashMap.put("building[]",StringUtil.getArrayParamForMap(buildingBuffer.toString()));
        }
    }

    public static void setParamRoomTypeIcon(List<RoomTypeBean> roomTypeBeans, HashMap hashMap){
        StringBuffer typeBuffer = new StringBuffer();
        for(RoomTypeBean rtb:roomTypeBeans){
            if(rtb.isSelected()){
                StringUtil.spellArrayParam(typeBuffer,"type[]",rtb.getName());
            }
        }
        if(!StringUtil.isNull(typeBuffer.toString())){
            hashMap.put("type[]",StringUtil.getArrayParamForMap(typeBuffer.toString()));
        }
    }

    /**
     * 多选过滤标签参数设置,通用
     * @param filterTextBeans 数据
     * @param hashMap 参数类型为Hashmap
     * @param paramName 参数名称
     */
    public static void setParamMultiFilterText(List<FilterTextBean> filterTextBeans, HashMap hashMap,String paramName){
        StringBuffer stringBuffer = new StringBuffer();
        for(FilterTextBean ftb:filterTextBeans){
            if(ftb.isSelect())
                StringUtil.spellArrayParam(stringBuffer,paramName,ftb.getKey());
        }
        if(!StringUtil.isNull(stringBuffer.toString())){
            hashMap.put(paramName,StringUtil.getArrayParamForMap(stringBuffer.toString()));
        }
    }

    /**
     * 单选过滤标签参数设置,通用
     * @param filterTextBeans 数据
     * @param hashMap 参数类型为Hashmap
     * @param paramName 参数名称
     */
    public static void setParamSingleFilterText(List<FilterTextBean> filterTextBeans, HashMap hashMap,String paramName){
        StringBuffer stringBuffer = new StringBuffer();
        for(FilterTextBean ftb:filterTextBeans){
            // Only the first selected entry counts; a null key appends the text "null", which
            // StringUtil.isNull then treats as nothing selected.
            if(ftb.isSelect()){
                stringBuffer.append(ftb.getKey());
                break;
            }
        }
        if(!StringUtil.isNull(stringBuffer.toString())){
            hashMap.put(paramName,stringBuffer.toString());
        }
    }

    public static void setParamOptionFilterText(HashMap hashMap,String paramName,String timeValue) {
        // The text "----  ----" means no option was picked, so nothing is stored; any other value,
        // null included, is put as is.
        if(!"----  ----".equals(timeValue)){
            hashMap.put(paramName,timeValue);
        }
    }
}
