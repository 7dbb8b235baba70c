/*
 * Exposes the employee signature stored on a summary data holder rather than on a question. Every
 * query goes through getAttachment, which returns null when there is no holder. The view can
 * therefore ask for the image URL or the N/A state without checking the holder itself.
 */
package com.britebex.people.form.views.viewmodels;

import com.britebex.people.form.interfaces.SummaryDataHolder;
import com.britebex.people.model.response.GetAsmtDetailResponse;

import java.util.ArrayList;

public class EmpSignViewModel {

    SummaryDataHolder summaryDataHolder;

    public EmpSignViewModel(SummaryDataHolder summaryDataHolder) {
        this.summaryDataHolder = summaryDataHolder;
    }

    /**
     * Uses the first attachment's URL as the signature. Returns null when there is no holder, or
     * when the attachment list is null or empty.
     */
    public String getSignatureImage() {
        return (isSignature() ? getAttachment().get(0).getUrl() : null);
    }

    public boolean isSignature() {
        return isMediaAttached();
    }

    public boolean isMediaAttached() {
        ArrayList<GetAsmtDetailResponse.Attachments> attachment = getAttachment();
        return (attachment != null && attachment.size() > 0);
    }

    public ArrayList<GetAsmtDetailResponse.Attachments> getAttachment() {
        if (getSummaryHolder() != null) {
            return getSummaryHolder().getAttachments();
        }
        return null;
    }

    public SummaryDataHolder getSummaryHolder() {
        return this.summaryDataHolder;
    }

    public boolean isNA() {
        return getSummaryHolder() != null && getSummaryHolder().isNA();
    }
}
