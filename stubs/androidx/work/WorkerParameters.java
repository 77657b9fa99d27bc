// Stand-in for androidx.work (not served): what a worker is given, its input data.
package androidx.work;

public final class WorkerParameters {
    private final Data inputData;

    WorkerParameters(Data inputData) {
        this.inputData = inputData;
    }

    public Data getInputData() {
        return inputData;
    }
}
