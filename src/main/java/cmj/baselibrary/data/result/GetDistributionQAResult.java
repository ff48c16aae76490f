/*
 * Holds a single question-and-answer pair for distribution help, with plain getters and setters
 * and no logic. Both strings are null until set.
 */
package cmj.baselibrary.data.result;

/**
 * DistributionQA 分销问答
 */
public class GetDistributionQAResult {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
