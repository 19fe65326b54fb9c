/*
 * Holds one quiz question: its text and id, four answer options each with a text and an id, and
 * the id of the correct answer. The constructor rejects null arguments and assigns all eleven
 * fields, and nothing in this class changes them afterwards. Getters expose the question text, the
 * four option texts and the correct answer id. questionId and the option ids have no getter and
 * are read by equals, hashCode and toString. Those three methods cover all eleven fields, so two
 * instances built from the same strings act as one key in hash-based collections.
 */
package com.rendatra.bpa.bpa.quizmodel;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionWithAnswers {

    public final String getQuestionText() {
        return this.questionText;
    }

    /*
        * This is the question id of this question in which answers are residing
        */
    private String questionId;

    public final String getAns1() {
        return this.ans1;
    }

    /*
    * id of answer
     */
    private String ans1Id;

    public final String getAns2() {
        return this.ans2;
    }

    /*
    * id of answer
     */
    private String ans2Id;

    public final String getAns3() {
        return this.ans3;
    }

    /*
   * id of answer
    */
    private String ans3Id;

    /*
    * id of answer
     */
    private String ans4Id;
    /**
     * Every field is assigned once, in the constructor, from an argument checked for null. equals
     * and hashCode still handle null values.
     */
    private String ans4;
    private String correctAnsId;
    private String questionText;
    private String ans1;
    private String ans2;
    private String ans3;

    public final String getAns4() {
        return this.ans4;
    }

    public final String getCorrectAnsId() {
        return this.correctAnsId;
    }

    /**
     * The fourth option takes its id before its text, unlike options one to three. All arguments
     * are Strings, so swapping them at a call site still compiles. Each argument goes through
     * Intrinsics.checkParameterIsNotNull with its parameter name before any field is assigned.
     */
    public QuestionWithAnswers(String questionText, String questionId, String ans_1, String ans_1_id, String ans_2, String ans_2_id, String ans_3, String ans_3_id, String ans_4_id, String ans_4, String correctAns_id) {
        Intrinsics.checkParameterIsNotNull(questionText, "questionText");
        Intrinsics.checkParameterIsNotNull(questionId, "questionId");
        Intrinsics.checkParameterIsNotNull(ans_1, "ans_1");
        Intrinsics.checkParameterIsNotNull(ans_1_id, "ans_1_id");
        Intrinsics.checkParameterIsNotNull(ans_2, "ans_2");
        Intrinsics.checkParameterIsNotNull(ans_2_id, "ans_2_id");
        Intrinsics.checkParameterIsNotNull(ans_3, "ans_3");
        Intrinsics.checkParameterIsNotNull(ans_3_id, "ans_3_id");
        Intrinsics.checkParameterIsNotNull(ans_4_id, "ans_4_id");
        Intrinsics.checkParameterIsNotNull(ans_4, "ans_4");
        Intrinsics.checkParameterIsNotNull(correctAns_id, "correctAns_id");
        this.questionText = questionText;
        this.questionId = questionId;
        this.ans1 = ans_1;
        this.ans1Id = ans_1_id;
        this.ans2 = ans_2;
        this.ans2Id = ans_2_id;
        this.ans3 = ans_3;
        this.ans3Id = ans_3_id;
        this.ans4Id = ans_4_id;
        this.ans4 = ans_4;
        this.correctAnsId = correctAns_id;
    }

    @Override
    public boolean equals(Object o) {
        // Identical references are equal at once. Otherwise all eleven fields must match pairwise
        // through Intrinsics.areEqual.
        if (this != o) {
            if (o instanceof QuestionWithAnswers) {
                QuestionWithAnswers other = (QuestionWithAnswers)o;
                // Fields are compared in constructor order, and the first mismatch ends the chain
                // with false.
                if (Intrinsics.areEqual(this.questionText, other.questionText) && Intrinsics.areEqual(this.questionId, other.questionId) && Intrinsics.areEqual(this.ans1, other.ans1) && Intrinsics.areEqual(this.ans1Id, other.ans1Id) && Intrinsics.areEqual(this.ans2, other.ans2) && Intrinsics.areEqual(this.ans2Id, other.ans2Id) && Intrinsics.areEqual(this.ans3, other.ans3) && Intrinsics.areEqual(this.ans3Id, other.ans3Id) && Intrinsics.areEqual(this.ans4Id, other.ans4Id) && Intrinsics.areEqual(this.ans4, other.ans4) && Intrinsics.areEqual(this.correctAnsId, other.correctAnsId)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Each field's String hash is folded in constructor order as result = (result + h) * 31, with
     * null counting as 0. The last field, correctAnsId, is added without a final multiply. For
     * example, if only ans4Id hashes to 1 and every other field to 0, the result is 1 * 31 * 31 =
     * 961. The int arithmetic wraps on overflow. equals uses the same fields, so equal objects get
     * equal hashes.
     */
    @Override
    public int hashCode() {
        int correctAnsIdHash = 0;
        String value = this.questionText;
        int result;
        if (value != null) {
            result = value.hashCode();
        } else {
            result = 0;
        }

        result *= 31;
        value = this.questionId;
        int hash;
        if (value != null) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        value = this.ans1;
        int ans1Hash;
        if (value != null) {
            ans1Hash = value.hashCode();
        } else {
            ans1Hash = 0;
        }

        result = (result + ans1Hash) * 31;
        value = this.ans1Id;
        int ans1IdHash;
        if (value != null) {
            ans1IdHash = value.hashCode();
        } else {
            ans1IdHash = 0;
        }

        result = (result + ans1IdHash) * 31;
        value = this.ans2;
        int ans2Hash;
        if (value != null) {
            ans2Hash = value.hashCode();
        } else {
            ans2Hash = 0;
        }

        result = (result + ans2Hash) * 31;
        value = this.ans2Id;
        int ans2IdHash;
        if (value != null) {
            ans2IdHash = value.hashCode();
        } else {
            ans2IdHash = 0;
        }

        result = (result + ans2IdHash) * 31;
        value = this.ans3;
        int ans3Hash;
        if (value != null) {
            ans3Hash = value.hashCode();
        } else {
            ans3Hash = 0;
        }

        result = (result + ans3Hash) * 31;
        value = this.ans3Id;
        int ans3IdHash;
        if (value != null) {
            ans3IdHash = value.hashCode();
        } else {
            ans3IdHash = 0;
        }

        result = (result + ans3IdHash) * 31;
        value = this.ans4Id;
        if (value != null) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        value = this.ans4;
        if (value != null) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        // The running total moves into hash here, so hash, not result, holds the sum that
        // correctAnsIdHash is added to.
        hash = (result + hash) * 31;
        value = this.correctAnsId;
        if (value != null) {
            correctAnsIdHash = value.hashCode();
        }

        return hash + correctAnsIdHash;
    }

    @Override
    public String toString() {
        // Labels use the constructor's parameter names, such as ans_1, ans_4_id and correctAns_id,
        // not the field names. Null fields print as "null".
        return "QuestionWithAnswers(questionText=" + this.questionText + ", questionId=" + this.questionId + ", ans_1=" + this.ans1 + ", ans_1_id=" + this.ans1Id + ", ans_2=" + this.ans2 + ", ans_2_id=" + this.ans2Id + ", ans_3=" + this.ans3 + ", ans_3_id=" + this.ans3Id + ", ans_4_id=" + this.ans4Id + ", ans_4=" + this.ans4 + ", correctAns_id=" + this.correctAnsId + ")";
    }
}
