/*
 * Registers an object under the lowest id free in the writer's shared map and writes record 39
 * with that id and the object; callers pass the returned id to setRise and setLeading.
 */
package unnamed;

public final class PdfObjectRegistry {
    private final PdfWriter pdf;

    public PdfObjectRegistry(final PdfWriter pdf) {
        this.pdf = pdf;
    }

    public int addObject(final PdfObject object) {
        pdf.beginRecord();
        pdf.addHandle();

        int id = 1;
        while (pdf.objects.containsKey(id)) {
            ++id;
        }
        pdf.objects.put(id, object);

        pdf.writeValue(39, 4, true); // add object token
        pdf.writeValue(24, 4, true);
        pdf.writeValue(id, 4, true); // id
        object.writeTo(pdf.sink, true); // object

        return id;
    }
}
