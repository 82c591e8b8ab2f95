/* Stub API server (see StubServer): file upload. The stored file is served back under /files/. */
package stubserver;

class ServiceApi {
    static void register() {
        StubServer.route("/service/upload", req -> {
            byte[] bytes = req.files.get("Filedata");
            if (bytes == null || bytes.length == 0) {
                throw new StubServer.Fail("请选择文件");
            }
            return StubServer.saveFile(req.fileNames.get("Filedata"), bytes);
        });
    }
}
