/*
 * Groups the direct and indirect id bodies of an outcome; toString prints both by relying on each
 * body's own toString.
 */
package app.outcome.source;

public class OutcomeSource {
   public OutcomeSourceBody directBody;
   public OutcomeSourceBody indirectBody;

   public OutcomeSource(OutcomeSourceBody directBody, OutcomeSourceBody indirectBody) {
      this.directBody = directBody;
      this.indirectBody = indirectBody;
   }

   @Override
   public String toString() {
      return "OSOutcomeSource{directBody=" + this.directBody + ", indirectBody=" + this.indirectBody + '}';
   }
}
