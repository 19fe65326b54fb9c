/*
 * Holds one quiz test's details: name, id, category, time, added-on value, marks per question and
 * total question count, all kept as strings. The constructor rejects null arguments and sets the
 * seven fields, which the class then exposes only through getters. equals, hashCode and toString
 * each cover all seven fields in constructor order, so instances behave as values in sets and map
 * keys. Callers must parse eachQuesMarks and totalQues before doing any arithmetic on them.
 */
package com.rendatra.bpa.bpa.quizmodel;

import kotlin.jvm.internal.Intrinsics;

public final class Test {
    private String testName;

    public final String getTestId() {
        return this.testId;
    }

    private String testId;

    public final String getQuizCat() {
        return this.quizCat;
    }

    private String quizCat;

    public final String getQuizTime() {
        return this.quizTime;
    }

    private String quizTime;

    public final String getTestAddedOn() {
        return this.testAddedOn;
    }

    private String testAddedOn;
    /**
     * The constructor checks only for null, so a non-numeric string passes in either of these
     * count fields.
     */
    private String eachQuesMarks;
    private String totalQues;

    public final String getEachQuesMarks() {
        return this.eachQuesMarks;
    }

    public final String getTotalQues() {
        return this.totalQues;
    }

    public final String getTestName() {
        return this.testName;
    }

    /**
     * Each argument goes through Intrinsics.checkParameterIsNotNull with its parameter name before any field is set.
     */
    public Test(String testName, String testId, String quiz_cat, String quiz_time, String test_addedOn, String eachQuesMarks, String totalQues) {
        Intrinsics.checkParameterIsNotNull(testName, "testName");
        Intrinsics.checkParameterIsNotNull(testId, "testId");
        Intrinsics.checkParameterIsNotNull(quiz_cat, "quiz_cat");
        Intrinsics.checkParameterIsNotNull(quiz_time, "quiz_time");
        Intrinsics.checkParameterIsNotNull(test_addedOn, "test_addedOn");
        Intrinsics.checkParameterIsNotNull(eachQuesMarks, "eachQuesMarks");
        Intrinsics.checkParameterIsNotNull(totalQues, "totalQues");
        this.testName = testName;
        this.testId = testId;
        this.quizCat = quiz_cat;
        this.quizTime = quiz_time;
        this.testAddedOn = test_addedOn;
        this.eachQuesMarks = eachQuesMarks;
        this.totalQues = totalQues;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when identical, or when all seven fields match pairwise through Intrinsics.areEqual.
        if (this != o) {
            if (o instanceof Test) {
                Test other = (Test)o;
                if (Intrinsics.areEqual(this.testName, other.testName) && Intrinsics.areEqual(this.testId, other.testId) && Intrinsics.areEqual(this.quizCat, other.quizCat) && Intrinsics.areEqual(this.quizTime, other.quizTime) && Intrinsics.areEqual(this.testAddedOn, other.testAddedOn) && Intrinsics.areEqual(this.eachQuesMarks, other.eachQuesMarks) && Intrinsics.areEqual(this.totalQues, other.totalQues)) {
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
     * null counting as 0. totalQues is added last without a multiply. For example, if testName
     * hashes to 1 and every other field to 0, the result is 31^6 = 887503681, which still fits in
     * an int. Larger hashes wrap on overflow.
     */
    @Override
    public int hashCode() {
        int totalQuesHash = 0;
        String value = this.testName;
        int result;
        if (value != null) {
            result = value.hashCode();
        } else {
            result = 0;
        }

        result *= 31;
        value = this.testId;
        int hash;
        if (value != null) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        value = this.quizCat;
        int quizCatHash;
        if (value != null) {
            quizCatHash = value.hashCode();
        } else {
            quizCatHash = 0;
        }

        result = (result + quizCatHash) * 31;
        value = this.quizTime;
        int quizTimeHash;
        if (value != null) {
            quizTimeHash = value.hashCode();
        } else {
            quizTimeHash = 0;
        }

        result = (result + quizTimeHash) * 31;
        value = this.testAddedOn;
        int testAddedOnHash;
        if (value != null) {
            testAddedOnHash = value.hashCode();
        } else {
            testAddedOnHash = 0;
        }

        result = (result + testAddedOnHash) * 31;
        value = this.eachQuesMarks;
        if (value != null) {
            hash = value.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        value = this.totalQues;
        if (value != null) {
            totalQuesHash = value.hashCode();
        }

        return result + totalQuesHash;
    }

    @Override
    public String toString() {
        // Labels use the constructor's parameter names, such as quiz_cat, quiz_time and
        // test_addedOn, not the field names.
        return "Test(testName=" + this.testName + ", testId=" + this.testId + ", quiz_cat=" + this.quizCat + ", quiz_time=" + this.quizTime + ", test_addedOn=" + this.testAddedOn + ", eachQuesMarks=" + this.eachQuesMarks + ", totalQues=" + this.totalQues + ")";
    }
}
