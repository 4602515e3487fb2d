package rs.dhb.manager.business.print.bt;

// mockBtOutput 打开时打印内容只输出到日志
public class BtPrintManager {
    private static final BtPrintManager INSTANCE = new BtPrintManager();
    private boolean mockBtOutput;

    public static BtPrintManager getInstance() {
        return INSTANCE;
    }

    public boolean isMockBtOutput() {
        return mockBtOutput;
    }

    public void setMockBtOutput(boolean mockBtOutput) {
        this.mockBtOutput = mockBtOutput;
    }
}
