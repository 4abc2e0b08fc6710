package utils.gps.kalman_filter;

/**
 * Kalman filter for one axis with a position and velocity state, driven by a known acceleration.
 * Noise values are standard deviations in the axis' unit; the covariance holds their squares.
 */
class Tracker1D {

    private final double mTimeStep;
    /**
     * Process noise covariance of the constant-acceleration model.
     */
    private final double mQ11;
    private final double mQ12;
    private final double mQ22;

    private double mPosition;
    private double mVelocity;

    /**
     * State covariance, symmetric: mP12 is both off-diagonal elements.
     */
    private double mP11;
    private double mP12;
    private double mP22;

    /**
     * @param timeStep     time between predictions.
     * @param processNoise standard deviation of the acceleration noise.
     */
    Tracker1D(double timeStep, double processNoise) {
        mTimeStep = timeStep;
        double variance = processNoise * processNoise;
        double dt2 = timeStep * timeStep;
        mQ11 = variance * dt2 * dt2 / 4.0;
        mQ12 = variance * dt2 * timeStep / 2.0;
        mQ22 = variance * dt2;
    }

    void setState(double position, double velocity, double noise) {
        mPosition = position;
        mVelocity = velocity;
        double variance = noise * noise;
        mP11 = variance;
        mP12 = 0;
        mP22 = variance;
    }

    /**
     * Advances the state one time step: x = F x + B a, P = F P F' + Q.
     */
    void predict(double acceleration) {
        double dt = mTimeStep;

        mPosition += mVelocity * dt + acceleration * dt * dt / 2.0;
        mVelocity += acceleration * dt;

        double p11 = mP11 + 2 * dt * mP12 + dt * dt * mP22;
        double p12 = mP12 + dt * mP22;
        mP11 = p11 + mQ11;
        mP12 = p12 + mQ12;
        mP22 = mP22 + mQ22;
    }

    /**
     * Corrects the state with a measured position whose standard deviation is noise.
     */
    void update(double position, double noise) {
        double s = mP11 + noise * noise;
        double k1 = mP11 / s;
        double k2 = mP12 / s;
        double innovation = position - mPosition;

        mPosition += k1 * innovation;
        mVelocity += k2 * innovation;

        double p11 = (1 - k1) * mP11;
        double p12 = (1 - k1) * mP12;
        double p22 = mP22 - k2 * mP12;
        mP11 = p11;
        mP12 = p12;
        mP22 = p22;
    }

    double getPosition() {
        return mPosition;
    }

    /**
     * Standard deviation of the position estimate.
     */
    double getAccuracy() {
        return Math.sqrt(mP11);
    }
}
