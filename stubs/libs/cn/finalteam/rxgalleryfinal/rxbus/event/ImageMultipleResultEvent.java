/*
 * Stands in for ImageMultipleResultEvent of the RxGalleryFinal library (its source is not in this
 * project and no registry reachable here serves it). Own code: the whole selection after a pick.
 */
package cn.finalteam.rxgalleryfinal.rxbus.event;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import java.util.List;

public class ImageMultipleResultEvent {
    private final List<MediaBean> mediaResultList;

    public ImageMultipleResultEvent(List<MediaBean> list) {
        mediaResultList = list;
    }

    public List<MediaBean> getResult() {
        return mediaResultList;
    }
}
