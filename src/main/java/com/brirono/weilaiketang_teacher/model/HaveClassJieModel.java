/*
 * Holds one knowledge point together with its previous and next neighbours, each as an id, a name
 * and a parent name. All of these are plain Strings with accessors and no logic.
 */
package com.brirono.weilaiketang_teacher.model;

public class HaveClassJieModel {

    /**
     * KnowledgeId : 9167
     * KnowledgeName : 古诗词诵读
     * KnowledgePName : 五年级上
     * nextKnowledgeId : 9168
     * nextKnowledgeName : 观书有感
     * nextKnowledgePName : 古诗词诵读
     * preKnowledgeId : 9165
     * preKnowledgeName : 冀教版五年级上册
     * preKnowledgePName : 第5节
     */

    private String KnowledgeId; //知识点id
    /**
     * The first three fields begin with a capital K to match the sample keys, while the neighbour
     * fields begin in lower case. The accessors hide the difference: getKnowledgeId reads
     * KnowledgeId.
     */
    private String KnowledgeName; //知识点名称
    private String KnowledgePName; //父知识点名称
    /**
     * Ids are Strings even though the sample values are digits, so numeric comparison needs
     * parsing. A neighbour that is never set stays null.
     */
    private String nextKnowledgeId; //下一个 知识id
    private String nextKnowledgeName;//下一个知识名称
    private String nextKnowledgePName;//下一个父名称
    /**
     * The previous-neighbour trio, the same shape as the next* fields. No code checks that the
     * previous, current and next ids differ.
     */
    private String preKnowledgeId;
    private String preKnowledgeName;
    private String preKnowledgePName;

    public String getKnowledgeId() {
        return KnowledgeId;
    }

    public void setKnowledgeId(String KnowledgeId) {
        this.KnowledgeId = KnowledgeId;
    }

    public String getKnowledgeName() {
        return KnowledgeName;
    }

    public void setKnowledgeName(String KnowledgeName) {
        this.KnowledgeName = KnowledgeName;
    }

    public String getKnowledgePName() {
        return KnowledgePName;
    }

    public void setKnowledgePName(String KnowledgePName) {
        this.KnowledgePName = KnowledgePName;
    }

    public String getNextKnowledgeId() {
        return nextKnowledgeId;
    }

    public void setNextKnowledgeId(String nextKnowledgeId) {
        this.nextKnowledgeId = nextKnowledgeId;
    }

    public String getNextKnowledgeName() {
        return nextKnowledgeName;
    }

    public void setNextKnowledgeName(String nextKnowledgeName) {
        this.nextKnowledgeName = nextKnowledgeName;
    }

    public String getNextKnowledgePName() {
        return nextKnowledgePName;
    }

    public void setNextKnowledgePName(String nextKnowledgePName) {
        this.nextKnowledgePName = nextKnowledgePName;
    }

    public String getPreKnowledgeId() {
        return preKnowledgeId;
    }

    public void setPreKnowledgeId(String preKnowledgeId) {
        this.preKnowledgeId = preKnowledgeId;
    }

    public String getPreKnowledgeName() {
        return preKnowledgeName;
    }

    public void setPreKnowledgeName(String preKnowledgeName) {
        this.preKnowledgeName = preKnowledgeName;
    }

    public String getPreKnowledgePName() {
        return preKnowledgePName;
    }

    public void setPreKnowledgePName(String preKnowledgePName) {
        this.preKnowledgePName = preKnowledgePName;
    }
}
