// Stand-in for AndroidX fragment's strict mode Violation (an AAR-only library).
package strictmode;

public class PolicyViolation extends RuntimeException {
    public PolicyViolation(String message) {
        super(message);
    }
}
