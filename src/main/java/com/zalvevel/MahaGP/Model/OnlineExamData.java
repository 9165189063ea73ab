/*
 * Holds one online-exam record in String fields. Each field has its own getter and setter, which
 * do no checks or conversion, so marks, counts and durations stay text and any parsing falls to
 * the caller. An instance is built empty with the no-argument constructor and then filled through
 * setters. It also implements Android's Parcelable, but the parcel carries only the question
 * number and the question name, in that order, so every other field of an instance rebuilt from a
 * Parcel is null.
 */
package com.zalvevel.MahaGP.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class OnlineExamData implements Parcelable {

    /**
     * Every field starts null and stays null until its setter runs. ExamCD and Examcd are two
     * separate fields with separate accessors, so setting one leaves the other unchanged.
     */
    private String ExamCD,Examcd,Srno,Total_duration_reg,Total_marks,Total_marks_obj,Marks_Per_QOBJ,Min_marks_obj,Obj_low,Obj_Medium,Obj_High,Total_Question,RegisNo,QuestionCD,Stud_ans,AnswerCd,AnswerName,AnswerCount,Obtain;
    /**
     * Of all the fields, only QuestionNo and QuestionName are written to and read from a Parcel.
     */
    private String QuestionNo, QuestionName,QuestionPath,AnswerPath;

    private String Ques_type,Ans_type;

    /**
     * Like most fields, these three are kept only in memory and do not survive a Parcel round
     * trip.
     */
    private String CountQuesReview,QuestionReviewFlag,Stud_AnsType;

    public String getCountQuesReview() {
        return CountQuesReview;
    }

    public void setCountQuesReview(String countQuesReview) {
        CountQuesReview = countQuesReview;
    }

    public String getQuestionReviewFlag() {
        return QuestionReviewFlag;
    }

    public void setQuestionReviewFlag(String questionReviewFlag) {
        QuestionReviewFlag = questionReviewFlag;
    }

    public String getQues_type() {
        return Ques_type;
    }

    public void setQues_type(String ques_type) {
        Ques_type = ques_type;
    }

    public String getAns_type() {
        return Ans_type;
    }

    public void setAns_type(String ans_type) {
        Ans_type = ans_type;
    }

    public String getObtain() {
        return Obtain;
    }

    public void setObtain(String obtain) {
        Obtain = obtain;
    }

    public String getExamCD() {
        return ExamCD;
    }

    public String getStud_AnsType() {
        return Stud_AnsType;
    }

    public void setStud_AnsType(String stud_AnsType) {
        Stud_AnsType = stud_AnsType;
    }

    public void setExamCD(String examCD) {
        ExamCD = examCD;
    }

    public String getRegisNo() {
        return RegisNo;
    }

    public void setRegisNo(String regisNo) {
        RegisNo = regisNo;
    }

    public String getQuestionCD() {
        return QuestionCD;
    }

    public void setQuestionCD(String questionCD) {
        QuestionCD = questionCD;
    }

    public String getAnswerCd() {
        return AnswerCd;
    }

    public void setAnswerCd(String answerCd) {
        AnswerCd = answerCd;
    }

    public String getAnswerName() {
        return AnswerName;
    }

    public void setAnswerName(String answerName) {
        AnswerName = answerName;
    }

    public String getAnswerCount() {
        return AnswerCount;
    }

    public void setAnswerCount(String answerCount) {
        AnswerCount = answerCount;
    }

    public String getExamcd() {
        return Examcd;
    }

    public void setExamcd(String examcd) {
        Examcd = examcd;
    }

    public String getSrno() {
        return Srno;
    }

    public void setSrno(String srno) {
        Srno = srno;
    }

    public String getTotal_duration_reg() {
        return Total_duration_reg;
    }

    public void setTotal_duration_reg(String total_duration_reg) {
        Total_duration_reg = total_duration_reg;
    }

    public String getTotal_marks() {
        return Total_marks;
    }

    public void setTotal_marks(String total_marks) {
        Total_marks = total_marks;
    }

    public String getTotal_marks_obj() {
        return Total_marks_obj;
    }

    public void setTotal_marks_obj(String total_marks_obj) {
        Total_marks_obj = total_marks_obj;
    }

    public String getMarks_Per_QOBJ() {
        return Marks_Per_QOBJ;
    }

    public void setMarks_Per_QOBJ(String marks_Per_QOBJ) {
        Marks_Per_QOBJ = marks_Per_QOBJ;
    }

    public String getMin_marks_obj() {
        return Min_marks_obj;
    }

    public void setMin_marks_obj(String min_marks_obj) {
        Min_marks_obj = min_marks_obj;
    }

    public String getObj_low() {
        return Obj_low;
    }

    public void setObj_low(String obj_low) {
        Obj_low = obj_low;
    }

    public String getObj_Medium() {
        return Obj_Medium;
    }

    public void setObj_Medium(String obj_Medium) {
        Obj_Medium = obj_Medium;
    }

    public String getObj_High() {
        return Obj_High;
    }

    public void setObj_High(String obj_High) {
        Obj_High = obj_High;
    }

    public String getTotal_Question() {
        return Total_Question;
    }

    public void setTotal_Question(String total_Question) {
        Total_Question = total_Question;
    }

    public String getStud_ans() {
        return Stud_ans;
    }

    public void setStud_ans(String stud_ans) {
        Stud_ans = stud_ans;
    }

    public String getQuestionNo() {
        return QuestionNo;
    }

    public void setQuestionNo(String questionNo) {
        QuestionNo = questionNo;
    }

    public String getQuestionName() {
        return QuestionName;
    }

    public void setQuestionName(String questionName) {
        QuestionName = questionName;
    }

    public String getQuestionPath() {
        return QuestionPath;
    }

    public void setQuestionPath(String questionPath) {
        QuestionPath = questionPath;
    }

    public String getAnswerPath() {
        return AnswerPath;
    }

    public void setAnswerPath(String answerPath) {
        AnswerPath = answerPath;
    }

    /**
     * Rebuilds an instance by reading two strings in the order writeToParcel wrote them: the first
     * becomes QuestionNo and the second QuestionName. Any field added to the parcel needs the same
     * position here and in writeToParcel, or later values shift into the wrong fields.
     */
    protected OnlineExamData(Parcel in) {
        QuestionNo = in.readString();
        QuestionName = in.readString();
    }

    /**
     * Android uses this to recreate instances from a Parcel, for example when one is passed in an
     * Intent or Bundle. newArray only allocates an array of the given size filled with nulls.
     */
    public static final Creator<OnlineExamData> CREATOR = new Creator<OnlineExamData>() {
        @Override
        public OnlineExamData createFromParcel(Parcel in) {
            return new OnlineExamData(in);
        }
        @Override
        public OnlineExamData[] newArray(int size) { return new OnlineExamData[size]; }
    };

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(QuestionNo);
        dest.writeString(QuestionName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every field null and is the usual way to start an instance before calling setters.
     */
    public OnlineExamData() {
    }
}
