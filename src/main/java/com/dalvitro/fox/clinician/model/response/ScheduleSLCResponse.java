/*
 * Wraps a status string and three lists that Gson fills from the keys status, SLCApptList,
 * BlockSlotForSLCBlock and OverlapPTOList, and exposes each one through a getter and setter.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScheduleSLCResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("SLCApptList")
    private List<SLCApptListResponse> SLCApptListResponse;

    @SerializedName("BlockSlotForSLCBlock")
    private List<BlockSlotForSLCBlock> BlockSlotForSLCBlock;

    @SerializedName("OverlapPTOList")
    private List<OverlapPTOSLC> OverlapPTOList;

    public void setSLCApptListResponse(java.util.List<SLCApptListResponse> SLCApptListResponse) {
        this.SLCApptListResponse = SLCApptListResponse;
    }

    public List<SLCApptListResponse> getSLCApptListResponse() {
        return this.SLCApptListResponse;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }

    public List<BlockSlotForSLCBlock> getBlockSlotForSLCBlock() {
        return BlockSlotForSLCBlock;
    }

    public void setBlockSlotForSLCBlock(List<BlockSlotForSLCBlock> blockSlotForSLCBlock) {
        BlockSlotForSLCBlock = blockSlotForSLCBlock;
    }

    public List<OverlapPTOSLC> getOverlapPTOList() {
        return OverlapPTOList;
    }

    public void setOverlapPTOList(List<OverlapPTOSLC> overlapPTOList) {
        this.OverlapPTOList = overlapPTOList;
    }
}
