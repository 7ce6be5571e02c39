/*
 * Names the two channels an outcome can come from; toString returns the lowercase label, not the
 * constant name.
 */
package app.outcome.type;

public enum ChannelType {
   IAM("iam"),
   NOTIFICATION("notification");
   public final String label;

   ChannelType(String label) {
      this.label = label;
   }

   @Override
   public String toString() {
      return this.label;
   }
}
