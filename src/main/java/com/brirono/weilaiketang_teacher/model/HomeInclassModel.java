/*
 * Groups a lesson's resources into five lists by kind, each list of its own bean type with a name
 * and a type string. The beans differ in how a resource is reached: courseware and study sheets
 * carry a url, audio and video carry only an id, and micro-lessons are known by a videoId. No bean
 * has setters, so entries are filled from outside; the lists start empty and the getters return
 * them directly.
 */
package com.brirono.weilaiketang_teacher.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The resources of one lesson (courseResourceApi/courseResource): courseware, audio, video,
 * micro-lessons and study sheets.
 */
public class HomeInclassModel {
    /**
     * A freshly constructed model can be iterated without null checks; editing a returned list
     * edits this model.
     */
    private List<KjBean> kj = new ArrayList<>();
    private List<AudioBean> audio = new ArrayList<>();
    private List<VideoBean> video = new ArrayList<>();
    private List<WkBean> wk = new ArrayList<>();
    private List<XaBean> xa = new ArrayList<>();

    public List<KjBean> getKj() {
        return kj;
    }

    public List<AudioBean> getAudio() {
        return audio;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    public List<WkBean> getWk() {
        return wk;
    }

    public List<XaBean> getXa() {
        return xa;
    }

    /** courseware */
    public static class KjBean {
        private String id;
        private String name;
        private String url;
        private String type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }
    }

    /** study sheet */
    public static class XaBean {
        private String id;
        private String name;
        private String url;
        private String type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Unlike KjBean and XaBean there is no url field: an audio entry has only its id, name and
     * type.
     */
    public static class AudioBean {
        private String id;
        private String name;
        private String type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }

    public static class VideoBean {
        private String id;
        private String name;
        private String type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }

    /** micro-lesson */
    public static class WkBean {
        /**
         * Micro-lessons are keyed by videoId and have no id field, so code that treats all kinds
         * through getId cannot take this bean.
         */
        private String videoId;
        private String name;
        private String type;

        public String getVideoId() {
            return videoId;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
